/*
 * Queries a nearby-shop geosearch service through BaiduApiService and formats distances for
 * display. Every request sends the same fixed table id, coordinate type, distance sort and
 * not-deleted filter. FILTER_DISTRICT and FILTER_CITY are format templates with a %1$d
 * placeholder, each starting with "|" so that it can be appended to the base filter.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.model.data.BaiduLBSData;

import retrofit.Callback;

public class BaiduApiModel {

	public static final String APP_KEY = "YOUR_BAIDU_AK";
	public static final String GEO_TABLE_ID = "132220";
	public static final int COORD_TYPE = 3;
	
    public final String SORTBY_DISTANCE = "distance:1";
    

    public static final String FILTER_NOT_DELETED = "is_show:1|isDeleted:0";
    public static final String FILTER_DISTRICT = "|districtId:%1$d";
    public static final String FILTER_CITY = "|cityId:%1$d";

	private BaiduApiService service;

	public BaiduApiModel() {
		service = BaiduProtocol.getDefault().getRestAdapter()
				.create(BaiduApiService.class);
	}
	
    public void getShop(String keyword, double latitude, double longitude, int radius,
                            int page, int pageSize, Callback<BaiduLBSData> callback) {
        StringBuilder location = new StringBuilder();
        // The location is sent as longitude first, then latitude, with a comma between them.
        location.append(String.valueOf(longitude)).append(",").append(String.valueOf(latitude));
        
        service.getShop(APP_KEY, GEO_TABLE_ID, keyword, location.toString(), COORD_TYPE,
                radius, SORTBY_DISTANCE, FILTER_NOT_DELETED, page, pageSize, callback);
    }

    /**
     * The input is in metres. Any positive value is shown in kilometres rounded to two decimals,
     * so 1234 gives 1.234, rounded to 1.23, shown as "1.23km". Zero or a negative value keeps
     * metres, so 0 gives "0m".
     */
    public static String getDistanceString(int distance){
        String distanceStr;

        double distanceDou = distance / 1000.0d;
        if(0 < distanceDou){
            distanceDou = Math.round(distanceDou * 100d) / 100d;
            distanceStr = String.valueOf(distanceDou) + "km";
        }else{
            distanceStr = String.valueOf(distance) + "m";
        }

        return distanceStr;
    }
}
