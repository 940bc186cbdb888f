// Stand-in for autobahn-android (outside code that can't be had here); a connection that cannot be started.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
