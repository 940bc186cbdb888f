// Stand-in for the Baidu cloud search SDK (outside code that can't be had here); the places a search found.
package com.baidu.mapapi.cloud;

import java.util.List;

public class CloudSearchResult {
    public List<CloudPoiInfo> poiList;
}
