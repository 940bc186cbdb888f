// Stand-in for the Baidu cloud search SDK (outside code that can't be had here); nothing searches here: init only keeps the listener.
package com.baidu.mapapi.cloud;

public class CloudManager {
    private static final CloudManager INSTANCE = new CloudManager();
    private CloudListener listener;

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    public void init(CloudListener listener) {
        this.listener = listener;
    }
}
