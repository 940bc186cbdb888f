// Stand-in for the Baidu map SDK (outside code that can't be had here); a move of the map to a new centre (and zoom, if given).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus s) {
        return new MapStatus(target, Float.isNaN(zoom) ? s.zoom : zoom);
    }
}
