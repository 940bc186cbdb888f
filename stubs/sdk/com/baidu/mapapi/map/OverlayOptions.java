// Stand-in for the Baidu map SDK (outside code that can't be had here); what an overlay will be; BaiduMap.addOverlay makes the Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
