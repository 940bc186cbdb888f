// Stand-in for autobahn-android (outside code that can't be had here); what a websocket connection reports.
package de.tavendo.autobahn;

public interface WebSocket {
    interface ConnectionHandler {
        void onOpen();

        /** code: the websocket close status (1000 normal; 1006 also when no connection was made). */
        void onClose(int code, String reason);

        void onTextMessage(String payload);

        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }
}
