/*
 * Wraps View and TextView calls whose API changed at SDK 16 and 17, choosing the call by the
 * running SDK_INT. A null view makes each method do nothing or return null.
 */
package com.android.common.lib.util.ui;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

public class SdkCompatUtils {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackground(View v, Drawable d) {
        if (null != v) {
            // SDK 16 and above use setBackground; older releases use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                v.setBackground(d);
            } else {
                v.setBackgroundDrawable(d);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void setCompoundDrawablesWithIntrinsicBounds(TextView tv, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        if (null != tv) {
            // Sets the same four drawables through both the absolute and the relative API, with
            // start and end also passed as left and right.
            if (Build.VERSION.SDK_INT >= 17) {
                tv.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
            }
        }
    }

    /**
     * 在4.2及以上版本中，相对位置的起始/结束Drawable为null时，
     * 用getCompoundDrawables对应位置的值补充。
     * 返回的数组中仍可能含有null的值；tv为null时返回null。
     *
     * @param tv TextView
     * @return 获取的Drawables
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Drawable[] getDrawables(TextView tv) {
        Drawable[] drawables = null;
        if (null != tv) {
            if (Build.VERSION.SDK_INT >= 17) {
                // Index 0 and 2 are start and end here and left and right in getCompoundDrawables;
                // top and bottom come only from the relative array. For example, a drawable set
                // only through the absolute left slot leaves relative[0] null, so it is taken from
                // compoundDrawables[0].
                drawables = tv.getCompoundDrawablesRelative();
                Drawable[] compoundDrawables = tv.getCompoundDrawables();
                if (null == drawables[0]) {
                    drawables[0] = compoundDrawables[0];
                }
                if (null == drawables[2]) {
                    drawables[2] = compoundDrawables[2];
                }
            } else {
                drawables = tv.getCompoundDrawables();
            }
        }
        return drawables;
    }
}
