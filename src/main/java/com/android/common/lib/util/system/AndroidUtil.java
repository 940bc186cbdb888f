/*
 * Answers device questions: whether a network is connected and of which type, the package's own
 * version code and name, and key-press injection. All network checks share getNetworkInfo, which
 * treats an active but not yet connected network as no network.
 */
package com.android.common.lib.util.system;

import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidUtil {
  private static NetworkInfo getNetworkInfo(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    // Returning null for a network that is not connected makes all three checks false while a
    // connection is still being set up.
    return (info != null && info.isConnected()) ? info : null;
  }

  public static boolean isNetworkAvailable(Context context) {
    return getNetworkInfo(context) != null;
  }

  public static boolean isWifi(Context context) {
    NetworkInfo info = getNetworkInfo(context);
    return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  /**
   * Mobile data connected.
   */
  public static boolean is3G(Context context) {
    NetworkInfo info = getNetworkInfo(context);
    // Any TYPE_MOBILE connection counts here, whatever its generation.
    return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
  }

  /**
   * Injects a key press into the app's focused window. Instrumentation must not run on the main
   * thread, so it is sent from a new thread.
   */
  public static void pressKey(final int keyCode) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        new Instrumentation().sendKeyDownUpSync(keyCode);
      }
    }).start();
  }

  public static int getVersionCode(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      // Gives 0 when the package lookup fails, which callers cannot tell apart from a real version
      // code of 0.
      return 0;
    }
  }

  public static String getVersionName(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // Gives an empty string when the package lookup fails.
      return "";
    }
  }
}
