// Stand-in for the Umeng analytics SDK (outside code that can't be had here); nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPageStart(String page) {}
    public static void onPageEnd(String page) {}
    public static void onPause(Context context) {}
    public static void onResume(Context context) {}
    public static void openActivityDurationTrack(boolean track) {}
}
