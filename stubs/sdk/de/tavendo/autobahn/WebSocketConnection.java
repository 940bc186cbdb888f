// Stand-in for autobahn-android (outside code that can't be had here); hands on to Java-WebSocket's WebSocketClient. connect() returns at once;
// the handler is called on the main thread.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;

public class WebSocketConnection implements WebSocket {
    private final Handler main = new Handler(Looper.getMainLooper());
    private URI uri;
    private ConnectionHandler handler;
    private WebSocketOptions options;
    private volatile WebSocketClient client;

    public void connect(String wsUri, ConnectionHandler wsHandler, WebSocketOptions opts) throws WebSocketException {
        if (isConnected()) {
            throw new WebSocketException("already connected");
        }
        try {
            uri = new URI(wsUri);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSockets URI");
        }
        if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
            throw new WebSocketException("unsupported scheme for WebSockets URI");
        }
        handler = wsHandler;
        options = opts != null ? opts : new WebSocketOptions();
        open();
    }

    public void disconnect() {
        WebSocketClient c = client;
        if (c != null) {
            c.close();
        }
    }

    public boolean isConnected() {
        WebSocketClient c = client;
        return c != null && c.isOpen();
    }

    /** Opens the last connection again; false when it is still open or there was none. */
    public boolean reconnect() {
        if (uri == null || isConnected()) {
            return false;
        }
        open();
        return true;
    }

    public void sendTextMessage(String payload) {
        WebSocketClient c = client;
        try {
            if (c != null) {
                c.send(payload);
            }
        } catch (WebsocketNotConnectedException e) {
            // dropped, as nothing is connected
        }
    }

    private void open() {
        final ConnectionHandler h = handler;
        client = new WebSocketClient(uri, new Draft_6455(), null, options.socketConnectTimeout) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        h.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(final String message) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        h.onTextMessage(message);
                    }
                });
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                final byte[] b = new byte[bytes.remaining()];
                bytes.get(b);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        h.onBinaryMessage(b);
                    }
                });
            }

            @Override
            public void onClose(final int code, final String reason, boolean remote) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        h.onClose(code < 1000 ? 1006 : code, reason);
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
                // onClose follows
            }
        };
        client.connect();
    }
}
