/*
 * Tracks connectivity in a process-wide singleton and passes changes to listeners. init must run
 * before getInstance returns non-null. start registers a receiver for connectivity broadcasts;
 * each broadcast classifies the network through AndroidUtil, stores type and availability, then
 * notifies every listener. register reports the stored state at once, which stays NONE and
 * unavailable until the first broadcast after start. stop unregisters the receiver.
 */
package com.android.common.lib.util.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkBroadcast {
  public static final int NETWORK_TYPE_NONE = -1;
  public static final int NETWORK_TYPE_WIFI = 1;
  public static final int NETWORK_TYPE_MOBILE = 2;
  /**
   * OTHER means a connection that AndroidUtil reports as neither wifi nor mobile.
   */
  public static final int NETWORK_TYPE_OTHER = 0;

  private static NetworkBroadcast instance = null;

  private Context context = null;
  private BroadcastReceiver mReceiver = null;

  private List<OnNetworkStateChangedListener> lReceivers = null;

  private int mNetworkType = NETWORK_TYPE_NONE;
  private boolean mAvailable = false;

  private NetworkBroadcast(Context context) {
    // The application context is kept so the singleton holds no Activity.
    this.context = context.getApplicationContext();
    lReceivers = new ArrayList<OnNetworkStateChangedListener>();
  }

  public static void init(Context context) {
    // Later init calls keep the first instance and ignore their context.
    if (instance == null) {
      synchronized (NetworkBroadcast.class) {
        if (instance == null)
          instance = new NetworkBroadcast(context);
      }
    }
  }

  /**
   * Returns null until init has run.
   */
  public static NetworkBroadcast getInstance() {
    return instance;
  }

  public void start() {
    mReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
          // Check order sets priority: wifi beats mobile, and mobile beats a generic connection.
          // For example, isWifi false and is3G true gives MOBILE (2).
          int networkType = NETWORK_TYPE_NONE;
          if (AndroidUtil.isWifi(context))
            networkType = NETWORK_TYPE_WIFI;
          else if (AndroidUtil.is3G(context))
            networkType = NETWORK_TYPE_MOBILE;
          else if (AndroidUtil.isNetworkAvailable(context))
            networkType = NETWORK_TYPE_OTHER;
          final boolean available = (NETWORK_TYPE_NONE != networkType);

          mNetworkType = networkType;
          mAvailable = available;
          // Listeners run while the list is iterated, so a listener must not register or
          // unregister from inside the callback.
          synchronized (lReceivers) {
            for (OnNetworkStateChangedListener l : lReceivers)
              l.onNetworkStateChanged(mAvailable, mNetworkType);
          }
        }
      }
    };

    IntentFilter mFilter = new IntentFilter();
    mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    context.registerReceiver(mReceiver, mFilter);
  }

  public void stop() {
    // Calling stop without start, or twice, does nothing.
    if (mReceiver != null) {
      context.unregisterReceiver(mReceiver);
      mReceiver = null;
    }
  }

  public void register(OnNetworkStateChangedListener l) {
    synchronized (lReceivers) {
      // Null is ignored, and duplicates are kept and notified once per entry.
      if (l != null)
        lReceivers.add(l);
    }
    // Reports the last stored state outside the lock.
    if (l != null)
      l.onNetworkStateChanged(mAvailable, mNetworkType);
  }

  public void unregister(OnNetworkStateChangedListener l) {
    synchronized (lReceivers) {
      // Removes only the first occurrence of a duplicated listener.
      if (l != null)
        lReceivers.remove(l);
    }
  }

  public static interface OnNetworkStateChangedListener {
    public void onNetworkStateChanged(boolean available, int networkType);
  }
}
