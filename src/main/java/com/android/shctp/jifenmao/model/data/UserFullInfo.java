/*
 * Record of a logged-in user: everything in UserSimpleInfo plus access token, expiry, referrer
 * details, points, current shop amount and shop list, each read by Gson from the key in its
 * annotation.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserFullInfo extends UserSimpleInfo implements Serializable {
	private static final long serialVersionUID = 2355434L;
	@SerializedName("access_token")
	public String accessToken;
	@SerializedName("expires_in")
	public long expiresIn;
	@SerializedName("recommend_name")
	public String recommendName;
	@SerializedName("recommend_telephone")
	public String recommendTelephone;
	@SerializedName("score")
	public Points points;
	@SerializedName("current_shop_amount")
	public ShopAmount shopAmount;
	@SerializedName("shop")
	public List<ShopFullInfo> shops;
	@SerializedName("login_time")
	public long loginTime;
	
	/**
	 * Has no annotation, so Gson fills it only from a key spelled loginType; otherwise it keeps 0.
	 */
	public int loginType = 0;
	
}
