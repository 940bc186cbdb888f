// Stand-in for the Getui push SDK (outside code that can't be had here); initialize() makes a random client id
// that lasts for the process, no network and no notifications.
package com.igexin.sdk;

import android.content.Context;

import java.math.BigInteger;
import java.security.SecureRandom;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        if (clientId == null) {
            byte[] b = new byte[16];
            new SecureRandom().nextBytes(b);
            clientId = String.format("%032x", new BigInteger(1, b));
        }
    }

    /** null until initialize() has run. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public void turnOnPush(Context context) {}
}
