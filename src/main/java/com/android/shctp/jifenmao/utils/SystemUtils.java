/*
 * Keyboard helpers that all go through the InputMethodManager obtained from the given Context.
 * They hide the keyboard by toggling, by a view's window token or by the focused view, and they
 * can also toggle it, force it shown or query it. Passing an Activity selects the Activity
 * overload of hideKeybord, because it is the more specific match.
 */
package com.android.shctp.jifenmao.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统操作工具包
 *
 */
public class SystemUtils {

    /**隐藏键盘*/
    public static void hideKeybord(Context context){
        InputMethodManager manager = (InputMethodManager)context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is hidden
        // can show it.
        manager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**隐藏键盘*/
    public static void hideKeybord(Context context,View view){
        InputMethodManager inputMethodManager=(InputMethodManager)context.getApplicationContext(). getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 hide the keyboard whether it was shown implicitly or forced.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**隐藏键盘*/
    public static void hideKeybord(Activity context){
        // Any exception is swallowed, so a failure leaves the keyboard as it was.
        try {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (context.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                //隐藏输入
                if (context.getCurrentFocus() != null) {
                    manager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }catch (Exception e){

        }
    }

    /**切换键盘*/
    public static void switchKeyBoard(Activity context){
        InputMethodManager manager = (InputMethodManager)context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /*强制显示输入法*/
    public static void showKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until something hides it explicitly.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public static boolean isKeyboardShowing(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns isActive(), which tells whether some view in this process is the input method's
        // current target.
        return imm.isActive();
    }
}
