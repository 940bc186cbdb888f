/*
 * Compact shop summary with position and discount, filled by Gson; unlike ShopFullInfo it does not
 * implement Serializable.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

public class ShopShortInfo {
	public long id;
	@SerializedName("title")
	public String name;
	@SerializedName("lat")
	public double latitude;
	@SerializedName("lon")
	public double longitude;
	public double discount;
	@SerializedName("small_pic")
	public String smallImage;

}
