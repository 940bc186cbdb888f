/*
 * Hides the soft keyboard for an activity. It acts only when the window's soft input mode is not
 * exactly SOFT_INPUT_STATE_HIDDEN and some view has focus, and it uses that view's window token
 * for the request.
 */
package com.android.shctp.jifenmao.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class SimpleUtils {

    /** 隐藏输入框键盘   */
    public static void hideKeybord(Activity context){
        InputMethodManager manager=(InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (context.getWindow().getAttributes().softInputMode!= WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            //隐藏输入
            if (context.getCurrentFocus()!=null) {
                manager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
