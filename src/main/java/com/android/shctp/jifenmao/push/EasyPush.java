package com.android.shctp.jifenmao.push;

import android.util.Log;

import com.android.common.lib.util.CancelableRunnable;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;

public class EasyPush {

    /**
     * These are WebSocket close status codes. onClose passes the code it receives to the handler
     * unchanged, and the handler can compare it with these.
     */
    public static final int ERR_CODE_NO_ERROR = 1000;
    public static final int ERR_CODE_GOING_AWAY = 1001;
    public static final int ERR_CODE_PROTOCOL_ERROR = 1002;
    public static final int ERR_CODE_ONLY_ACCEPT_TEXT_DATA = 1003;
    public static final int ERR_CODE_RESERVED = 1004;
    public static final int ERR_CODE_NO_STATUS_CODE = 1005;
    public static final int ERR_CODE_CLOSED_ABNORMALLY = 1006;
    public static final int ERR_CODE_RECEIVED_WRONG_TYPE_MESSAGE = 1007;
    public static final int ERR_CODE_VIOLATING_POLICY_MESSAGE = 1008;
    public static final int ERR_CODE_TOO_BIG_MESSAGE = 1009;// received a message bigger than maximum size the server accepts
    public static final int ERR_CODE_EXTENSION_FAILED = 1010;
    public static final int ERR_CODE_UNEXPECTED_SERVER_CONDICTION = 1011;
    public static final int ERR_CODE_TLS_HANDSHAKE_FAILED = 1015;//TLS handshake failed

    private String server;
    private int port;
    private static final String TAG = "PUSH";

    private CancelableRunnable runPush = null;
    private WebSocket.ConnectionHandler mWsHandler = null;
    private WebSocketConnection mConnection = null;


    public EasyPush(String server, int port) {
        this.server = server;
        this.port = port;
    }

    /**
     * Setting the handler after start() still takes effect, because each connection callback reads
     * mWsHandler when its event arrives instead of capturing it at connect time.
     */
    public void setConnectionHandler(WebSocket.ConnectionHandler handler) {
        this.mWsHandler = handler;
    }

    public void start() {
        // A new connection object replaces any earlier one, which is not disconnected here, so
        // stop() belongs before a second start().
        mConnection = new WebSocketConnection();
        runPush = createPushRunnable(server, port, mWsHandler);
        runPush.run();
    }

    public void stop() {
        if (runPush != null) {
            runPush.cancel();
        }
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

    public boolean isConnected() {
        if (mConnection != null) {
            return mConnection.isConnected();
        }

        return false;
    }


    /**
     * Needs a prior start(), because mConnection is null until then.
     */
    public boolean reConnect() {
        return mConnection.reconnect();
    }

    public boolean sendText(String text) {
        boolean bSuccess = false;
        // Returns false when no connection is open; the text is not kept for a later send.
        if (mConnection != null && mConnection.isConnected()) {
            Log.d(TAG, "send : " + text);
            mConnection.sendTextMessage(text);
            bSuccess = true;
        }

        return bSuccess;
    }

    private CancelableRunnable createPushRunnable(final String server, final int port, final WebSocket.ConnectionHandler handler) {

        return new CancelableRunnable() {
            @Override
            protected void execute() {
                // Skips connecting once the task has been cancelled.
                if (!isCancelled()) {
                    try {

                        String strURI = "ws://" + server + ":" + port;
                        Log.d(TAG, "URL=" + strURI);


                        WebSocketOptions opt = new WebSocketOptions();
                        // The connect timeout is in milliseconds, so 10000 is 10 seconds; incoming
                        // text frames are also checked for valid UTF-8.
                        opt.setSocketConnectTimeout(10000);
                        opt.setValidateIncomingUtf8(true);

                        mConnection.connect(strURI, new WebSocket.ConnectionHandler() {
                            @Override
                            public void onOpen() {
                                Log.d(TAG, "open");
                                if (mWsHandler != null) {
                                    mWsHandler.onOpen();
                                }
                            }

                            @Override
                            public void onClose(int code, String reason) {
                                Log.d(TAG, "close : code=" + code + " # reason=" + reason);
                                if (mWsHandler != null) {
                                    mWsHandler.onClose(code, reason);
                                }
                            }

                            @Override
                            public void onTextMessage(String payload) {
                                // 心跳消息不打印
                                if (-1 == payload.indexOf("ping")) {
                                    Log.d(TAG, "text message : " + payload);

                                }

                                if (mWsHandler != null) {
                                    mWsHandler.onTextMessage(payload);
                                }
                            }

                            @Override
                            public void onRawTextMessage(byte[] payload) {
                                Log.d(TAG, "raw text");
                                if (mWsHandler != null) {
                                    mWsHandler.onRawTextMessage(payload);
                                }
                            }

                            @Override
                            public void onBinaryMessage(byte[] payload) {
                                Log.d(TAG, "binary message");
                                if (mWsHandler != null) {
                                    mWsHandler.onBinaryMessage(payload);
                                }
                            }
                        }, opt);

                    } catch (WebSocketException e) {
                        // A connect failure is only printed and the handler gets no onClose, so
                        // callers see it only through isConnected() returning false.
                        e.printStackTrace();
                    }
                }
            }
        };
    }

}
