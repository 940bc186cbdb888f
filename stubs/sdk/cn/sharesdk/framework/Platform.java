// Stand-in for ShareSDK (outside code that can't be had here); there is no WeChat client here, so share() reports
// onError unless a test has called Platform.answerComplete(true). The answer comes later on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static int SHARE_WEBPAGE = 1;
    private static final int ACTION_SHARE = 1;
    private static volatile boolean complete;

    public static class ShareParams {
    }

    private PlatformActionListener listener;

    /** Test hook: true makes every later share() report onComplete, false (the default) onError. */
    public static void answerComplete(boolean b) {
        complete = b;
    }

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        final boolean ok = complete;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    l.onError(Platform.this, ACTION_SHARE, new IllegalStateException("WeChat client not installed"));
                }
            }
        });
    }
}
