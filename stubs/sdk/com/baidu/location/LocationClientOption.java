// Stand-in for the Baidu location SDK (outside code that can't be had here); the options LocationClient reads.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Kept only: fixes are passed on in the coordinates Android's LocationManager gives. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
