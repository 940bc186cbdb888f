// Stand-in for the Baidu cloud search SDK (outside code that can't be had here); one place looked up, or a status.
package com.baidu.mapapi.cloud;

public class DetailSearchResult {
    public CloudPoiInfo poiInfo;
    public int status;
}
