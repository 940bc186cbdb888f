// Stand-in for the Baidu cloud search SDK (outside code that can't be had here); one place.
package com.baidu.mapapi.cloud;

public class CloudPoiInfo {
    public String title;
}
