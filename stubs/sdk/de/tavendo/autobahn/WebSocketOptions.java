// Stand-in for autobahn-android (outside code that can't be had here); connection options.
package de.tavendo.autobahn;

public class WebSocketOptions {
    int socketConnectTimeout = 6000;
    boolean validateIncomingUtf8 = true;

    /** Milliseconds. */
    public void setSocketConnectTimeout(int ms) {
        socketConnectTimeout = ms;
    }

    /** Kept only: Java-WebSocket always checks incoming text is UTF-8. */
    public void setValidateIncomingUtf8(boolean validate) {
        validateIncomingUtf8 = validate;
    }
}
