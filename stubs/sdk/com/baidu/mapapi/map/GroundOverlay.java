// Stand-in for the Baidu map SDK (outside code that can't be had here); an image laid on the map (the app only declares fields of this type).
package com.baidu.mapapi.map;

public final class GroundOverlay extends Overlay {
    GroundOverlay() {
    }
}
