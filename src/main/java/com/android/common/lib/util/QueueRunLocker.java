package com.android.common.lib.util;

public class QueueRunLocker {
    public void lock(Runnable run) {
        // Callers that pass tasks to the same instance run them one at a time, on the calling
        // thread.
        synchronized (this) {
            run.run();
        }
    } //end method
} //end class
