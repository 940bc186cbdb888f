// Stand-in for the Umeng update SDK (outside code that can't be had here); never finds an update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void update(Context context) {}
}
