/*
 * Declares the single Retrofit GET call for the nearby geosearch endpoint. Each argument becomes
 * the query parameter named in its annotation, and the response arrives asynchronously through the
 * callback instead of being returned.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.model.data.BaiduLBSData;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface BaiduApiService {

    /**
     * location must be "longitude,latitude" text, as built by BaiduApiModel.getShop.
     */
    @GET("/geosearch/v3/nearby")
    void getShop(@Query("ak") String ak,
                      @Query("geotable_id") String geoTableId,
                      @Query("q") String q,
                      @Query("location") String location,
                      @Query("Coord_type") int coord,
                      @Query("radius") int range,
                      @Query("sortby") String sortby,
                      @Query("filter") String filter,
                      @Query("page_index") int pageIndex,
                      @Query("page_size") int pageSize,
                      Callback<BaiduLBSData> callback);
}
