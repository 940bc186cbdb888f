// Stand-in for the Baidu map SDK (outside code that can't be had here); names a drawable for a marker (the map draws markers as dots).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resId;
    boolean recycled;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public void recycle() {
        // Only sets a flag here, whereas the Baidu SDK frees the bitmap.
        recycled = true;
    }
}
