/*
 * Holds one shop's full record as filled by Gson, with each annotated field read from the JSON key
 * named in its annotation and the others from keys spelled like the field. It is Java-serializable
 * and appears as the element type of UserFullInfo's shop list.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShopFullInfo implements Serializable {
	/**
	 * Fixes the serialization version; changing it makes copies serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 123456885L;
	public long id;
	@SerializedName("user_id")
	public long userId;
	@SerializedName("title")
	public String name;
	@SerializedName("add_time")
	public String createTime;
	/**
	 * Region keys sit one level off the field names: city_id fills provinceId, district_id fills
	 * cityId and town_id fills districtId, and the matching *_title keys shift the same way.
	 */
	@SerializedName("city_id")
	public long provinceId;
	@SerializedName("district_id")
	public long cityId;
	@SerializedName("town_id")
	public long districtId;
	@SerializedName("category_id")
	public long categoryId;
	public String address;
	@SerializedName("lat")
	public double latitude;
	@SerializedName("lon")
	public double longitude;
	@SerializedName("arrival_type")
	public int transferType;
	public double discount;
	@SerializedName("contents")
	public String introduction;
	@SerializedName("big_pic")
	public String largeImage;
	@SerializedName("small_pic")
	public String smallImage;
	@SerializedName("category_title")
	public String category;
	@SerializedName("city_title")
	public String province;
	@SerializedName("district_title")
	public String city;
	@SerializedName("town_title")
	public String district;
	@SerializedName("current_shop_amount")
	public ShopAmount amount;
	@SerializedName("recommend_people")
	public String recommendMan;
	@SerializedName("shop_pic")
	public List<ShopPicture> pictrues;
	
	
}
