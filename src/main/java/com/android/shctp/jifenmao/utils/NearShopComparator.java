/*
 * Sorts shops nearest first. The distance comes from CoordinateHelper.DistanceOfTwoPoints,
 * measured from a fixed local position to each shop's own latitude and longitude.
 */
package com.android.shctp.jifenmao.utils;

import com.android.shctp.jifenmao.model.data.ShopShortInfo;

import java.util.Comparator;

public class NearShopComparator implements Comparator<ShopShortInfo> {

    private double longitude = 0.0; // 本地经度
    private double latitude = 0.0; // 本地纬度

    /**
     * Takes latitude before longitude, the same order in which DistanceOfTwoPoints receives them.
     */
    public NearShopComparator(double lat, double lon) {
        latitude = lat;
        longitude = lon;
    }

    @Override
    public int compare(ShopShortInfo item1, ShopShortInfo item2) {
        //卖家的 经度 纬度
        double sellerLon1 = item1.longitude;
        double sellerLat1 = item1.latitude;
        //计算距离
        double distance1 = CoordinateHelper.DistanceOfTwoPoints(latitude, longitude, sellerLat1, sellerLon1);
        //卖家的 经度 , 纬度
        double sellerLon2 = item2.longitude;
        double sellerLat2 = item2.latitude;
        // A smaller distance gives -1, so nearer shops come first. If either distance is NaN,
        // every test below fails and the result is 0.
        double distance2 = CoordinateHelper.DistanceOfTwoPoints(latitude, longitude, sellerLat2, sellerLon2);

        //根据距离排序
        return distance1 < distance2 ? -1 : (distance1 == distance2 ? 0 : (distance1 > distance2 ? 1 : 0));
    }
}
