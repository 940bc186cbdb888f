// Stand-in for the Baidu map SDK (outside code that can't be had here); something added to the map, drawn by MapView around its point.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

public abstract class Overlay {
    int zIndex;
    boolean visible = true;

    LatLng point() {
        return null;
    }

    /** x, y: the point on screen. */
    void draw(Canvas c, Paint p, float x, float y, double metersPerPx) {
    }
}
