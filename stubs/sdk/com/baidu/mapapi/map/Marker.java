// Stand-in for the Baidu map SDK (outside code that can't be had here); a marker, drawn as a dot.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    final LatLng position;
    final BitmapDescriptor icon;
    final boolean draggable;

    Marker(MarkerOptions o) {
        position = o.position;
        icon = o.icon;
        draggable = o.draggable;
        zIndex = o.zIndex;
    }

    @Override
    LatLng point() {
        return position;
    }

    @Override
    void draw(Canvas c, Paint p, float x, float y, double metersPerPx) {
        p.setColor(Color.WHITE);
        c.drawCircle(x, y, 14, p);
        p.setColor(Color.RED);
        c.drawCircle(x, y, 10, p);
    }
}
