// Stand-in for the Baidu map SDK (outside code that can't be had here); keeps the map status (centre, zoom) and the overlays for its MapView. Every
// move (setMapStatus, animateMapStatus, a drag on the view) tells the listener start, change(s) and finish.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12);
    final List<Overlay> overlays = new ArrayList<>();
    private OnMapStatusChangeListener listener;
    boolean myLocationEnabled;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        moveStart();
        moveTo(update.applyTo(status));
        moveFinish();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Jumps straight to the new status with a single change callback, whereas the Baidu SDK
        // animates the move over time.
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.create();
        overlays.add(o);
        view.invalidate();
        return o;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        listener = l;
    }

    /** Degrees of longitude per pixel: 256-pixel tiles, 2^zoom of them round the world. */
    double degreesPerPx() {
        return 360 / (256 * Math.pow(2, status.zoom));
    }

    /** Moves the centre so that the map follows a finger moved by dx, dy pixels. */
    void dragBy(float dx, float dy) {
        double d = degreesPerPx();
        LatLng t = status.target;
        double lat = t.latitude + dy * d * Math.cos(Math.toRadians(t.latitude));
        moveTo(new MapStatus(new LatLng(Math.max(-85, Math.min(85, lat)), t.longitude - dx * d), status.zoom));
    }

    void moveStart() {
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
        }
    }

    private void moveTo(MapStatus s) {
        status = s;
        view.invalidate();
        if (listener != null) {
            listener.onMapStatusChange(s);
        }
    }

    void moveFinish() {
        if (listener != null) {
            listener.onMapStatusChangeFinish(status);
        }
    }
}
