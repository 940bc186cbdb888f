// Stand-in for the Baidu location SDK (outside code that can't be had here); receives the fixes of a LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
