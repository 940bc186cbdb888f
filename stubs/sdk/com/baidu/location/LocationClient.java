// Stand-in for the Baidu location SDK (outside code that can't be had here); hands on to Android's LocationManager
// (network provider, plus GPS when setOpenGps(true)): start() first reports the newest last known location, then
// each update. Listeners are called on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final LocationListener relay = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started || manager == null) {
            return;
        }
        started = true;
        String[] providers = option.openGps
                ? new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[] {LocationManager.NETWORK_PROVIDER};
        Location last = null;
        for (String p : providers) {
            try {
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
                // Math.max clamps a negative span to 0, and a span of 0 asks LocationManager for
                // updates as often as the provider gives them. The Baidu client instead takes a
                // span under 1000 ms to mean a single fix.
                manager.requestLocationUpdates(p, Math.max(0, option.scanSpan), 0, relay, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no such provider or no permission: no fixes from it
            }
        }
        if (last != null) {
            final Location first = last;
            main.post(new Runnable() {
                @Override
                public void run() {
                    deliver(first);
                }
            });
        }
    }

    public void stop() {
        if (started) {
            started = false;
            manager.removeUpdates(relay);
        }
    }

    private void deliver(Location l) {
        if (!started) {
            return;
        }
        BDLocation bd = new BDLocation(l.getLatitude(), l.getLongitude());
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bd);
        }
    }
}
