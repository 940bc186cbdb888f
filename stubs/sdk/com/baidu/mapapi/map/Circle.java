// Stand-in for the Baidu map SDK (outside code that can't be had here); a filled circle of a radius in metres.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {
    final LatLng center;
    final int fillColor, radius;

    Circle(CircleOptions o) {
        center = o.center;
        fillColor = o.fillColor;
        radius = o.radius;
        zIndex = o.zIndex;
        visible = o.visible;
    }

    @Override
    LatLng point() {
        return center;
    }

    @Override
    void draw(Canvas c, Paint p, float x, float y, double metersPerPx) {
        p.setColor(fillColor);
        c.drawCircle(x, y, (float) (radius / metersPerPx), p);
    }
}
