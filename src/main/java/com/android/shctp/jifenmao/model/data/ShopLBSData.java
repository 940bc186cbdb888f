/*
 * Flat, Java-serializable record of a shop with location data; no field carries a name annotation,
 * so any mapping from outside keys goes by the field names exactly as spelled.
 */
package com.android.shctp.jifenmao.model.data;

import java.io.Serializable;

public class ShopLBSData implements Serializable {
	private static final long serialVersionUID = 256542501L;
	public int shop_id; 
	public int isDeleted;
	public int user_id;
	public String title;
	public int geotable_id;
	public int type;
	public int is_auth;
	public int is_show;
	public int uid;
	public String province;
	public String city;
	public String district;
	public String address;
	public int category_id;
	public long distance;
	public ShopLBSPicture small_pic;
	public long create_time;
	public double discount;
	public int sys_city_id;
	public int sys_district_id;
	public int sys_town_id;

}
