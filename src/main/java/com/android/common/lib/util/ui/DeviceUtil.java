/*
 * Reads the display size in pixels from the context's resources, so the values follow the current
 * configuration.
 */
package com.android.common.lib.util.ui;

import android.content.Context;

public class DeviceUtil {
  public static int getScreenPixelWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenPixelHeightByContext(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }
}
