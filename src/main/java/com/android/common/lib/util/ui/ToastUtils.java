/*
 * Builds toasts with a custom layout: it inflates the layout, sets text on one TextView in it and
 * applies duration and gravity. Overloads without gravity anchor at the bottom with an offset of
 * 20% of screen height, computed on first use and cached.
 */
package com.android.common.lib.util.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
  private static final float OFFSET_PERCENT = 0.20f;

  /**
   * -1 marks the offset as not yet computed; once set, it lasts for the process.
   */
  private static int yOffset = -1;

  private static void init(Context context) {
    if (-1 == yOffset) {
      // For example, a 1920 px screen gives 384.
      yOffset = (int) (DeviceUtil.getScreenPixelHeightByContext(context) * OFFSET_PERCENT);
    }
  }

  public static Toast makeText(Context context, int resLayout, int resTextId, int resText, int duration) {
    String text = context.getResources().getString(resText);
    return makeText(context, resLayout, resTextId, text, duration);
  }

  public static Toast makeText(Context context, int resLayout, int resTextId, String text, int duration) {
    init(context);
    // Passes the cached offset negated, for example -384.
    return makeText(context, resLayout, resTextId, text, duration, Gravity.BOTTOM, 0, -yOffset);
  }

  public static Toast makeText(Context context, int resLayout, int resTextId, int resText, int duration, int gravity, int xOffset, int yOffset) {
    String text = context.getResources().getString(resText);
    return makeText(context, resLayout, resTextId, text, duration, gravity, xOffset, yOffset);
  }

  /**
   * The yOffset parameter here shadows the cached static field.
   */
  public static Toast makeText(Context context, int resLayout, int resTextId, String text, int duration, int gravity, int xOffset, int yOffset) {
    View v = View.inflate(context, resLayout, null);
    // resTextId must name a TextView inside resLayout, or the cast or setText fails.
    TextView tv = (TextView) v.findViewById(resTextId);
    tv.setText(text);

    Toast toast = new Toast(context);
    toast.setDuration(duration);
    toast.setView(v);
    toast.setGravity(gravity, xOffset, yOffset);
    return toast;
  }
}
