// Stand-in for the Baidu map SDK (outside code that can't be had here); makes BitmapDescriptors.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        // Keeps only the id, whereas the Baidu SDK decodes the resource into a bitmap.
        return new BitmapDescriptor(resId);
    }
}
