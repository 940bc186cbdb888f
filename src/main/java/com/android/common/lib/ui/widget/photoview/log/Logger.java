/*
 * Declares a logging contract with one method pair per level (verbose, debug, info, warn, error).
 * Each pair takes a tag and a message, one overload also takes a Throwable, and each method
 * returns an int.
 */
package com.android.common.lib.ui.widget.photoview.log;

public interface Logger {
    public int v(String tag, String msg);
    public int v(String tag, String msg, Throwable tr);
    public int d(String tag, String msg);
    public int d(String tag, String msg, Throwable tr);
    public int i(String tag, String msg);
    public int i(String tag, String msg, Throwable tr);
    public int w(String tag, String msg);
    public int w(String tag, String msg, Throwable tr);
    public int e(String tag, String msg);
    public int e(String tag, String msg, Throwable tr);
}
