/*
 * Keeps one WebSocket push connection to PUSH_SERVER on PUSH_PROT and passes incoming messages to
 * registered listeners. start installs a handler that decodes each text frame into an action and a
 * JSON payload. A login frame carries the client id, which is stored and announced; any other
 * frame goes to listeners as its action and payload text. A close resets the id to 0 and, while
 * running and not closed normally, triggers a reconnect after a pause.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.model.data.BasePushData;
import com.android.shctp.jifenmao.push.EasyPush;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.tavendo.autobahn.WebSocket;

import java.util.ArrayList;

public class PushModel {

    public static interface OnPushListener {
        void onClientIdChanged(long clientId);
        void onGetAction(String action, String data);
    }

    private static PushModel instance = null;
    /**
     * Holds the id from the last login frame. It is 0 after any close; only values above 0 are
     * valid.
     */
    private long clientId;
    private ArrayList<OnPushListener> listeners = null;
    private Gson gson = new Gson();
    /**
     * start sets this and stop clears it; onClose reconnects only while it is true.
     */
    private boolean running = false;
    private EasyPush push = new EasyPush(Protocol.PUSH_SERVER, Protocol.PUSH_PROT);

    private PushModel() {
        listeners = new ArrayList<>(6);
    }

    public static PushModel getInstance() {
        if (instance == null) {
            synchronized (PushModel.class) {
                if (instance == null) {
                    instance = new PushModel();
                }
            }
        }
        return instance;
    }

    public void start() {
        running = true;
        // stop leaves push null, so a start after a stop needs a new client.
        if (push == null) {
            push = new EasyPush(Protocol.PUSH_SERVER, Protocol.PUSH_PROT);
        }

        push.setConnectionHandler(new WebSocket.ConnectionHandler() {

            @Override
            public void onOpen() {
            }

            @Override
            public void onTextMessage(String payload) {
                BasePushData<JsonObject> result = null;
                try {
                    // Malformed JSON is printed and dropped, leaving result null, so the frame is
                    // ignored.
                    result = gson.fromJson(payload, new TypeToken<BasePushData<JsonObject>>() {}.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                if (result != null && result.action != null) {
                    String data = null;
                    if (result.data != null) {
                        data = result.data.toString();
                    }

                    // A login frame's data holds client_id. Its value replaces clientId, and
                    // listeners get onClientIdChanged instead of onGetAction.
                    if (ACTION_LOGIN.equals(result.action)) {
                        JsonObject json = gson.fromJson(data, JsonObject.class);
                        clientId = json.get("client_id").getAsLong();
                        onClientIdChanged(clientId);
                    } else {
                        onGetAction(result.action, data);
                    }

                }
            }

            @Override
            public void onRawTextMessage(byte[] payload) {

            }

            @Override
            public void onBinaryMessage(byte[] payload) {

            }

            @Override
            public void onClose(int code, String reason) {
                clientId = 0;
                // 非正常关闭且仍在运行时，等待后重连
                if (1000 != code && running) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    push.reConnect();
                }
                onClientIdChanged(clientId);
            }
        });

        push.start();
    }

    public void stop() {
        if (push != null) {
            push.stop();
        }
        running = false;
        // With push null, isConnected returns false and send returns false without sending.
        push = null;
    }

    public boolean isConnected() {
        return push != null && push.isConnected();
    }

    public boolean send(String text) {
        return push != null ? push.sendText(text) : false;
    }

    public void register(OnPushListener listener) {
        if (listener != null) {
            synchronized (this) {
                listeners.add(listener);
            }
        }
    }

    public void unregister(OnPushListener listener) {
        if (listener != null && listeners.contains(listener)) {
            synchronized (this) {
                listeners.remove(listener);
            }
        }
    }

    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_PAY_RESULT = "QueryOrder";

    public long getClientId() {
        return clientId;
    }

    /**
     * 更改 clientId 的调用时机：
     * 1. 连接服务器完成后，取得 clientId 时
     * 2. 断开服务器清空 clientId 时
     *
     * @param clientId 大于 0 有效，小于等于 0 为无效。
     */
    private void onClientIdChanged(long clientId) {
        synchronized (this) {
            // Each listener runs inside its own try, so one that throws is logged and the rest
            // still get the id. Holding the lock keeps register and unregister from changing the
            // list during the loop.
            for (OnPushListener listener : listeners) {
                try {
                    listener.onClientIdChanged(clientId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onGetAction(String action, String data) {
        synchronized (this) {
            for (OnPushListener listener : listeners) {
                try {
                    listener.onGetAction(action, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
