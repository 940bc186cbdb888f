/*
 * Basic user record, used alone for cashiers and as the base of UserFullInfo; Gson reads each
 * annotated field from its named key.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserSimpleInfo implements Serializable {
	private static final long serialVersionUID = 1L;
    public long id;
    @SerializedName("add_time")
    public String createTime;
    /**
     * The telephone key fills name, while the user_name key fills nick.
     */
    @SerializedName("telephone")
    public String name;
    @SerializedName("user_name")
    public String nick;
    @SerializedName("shop_id")
	public long currentShop;
    @SerializedName("user_pic")
    public String portrait;
    @SerializedName("recommend_people")
    public String recommendMan;
    @SerializedName("level_id")
    public int levelId;
    @SerializedName("type")
    public int userType;
    /**
     * Unannotated, so read from a key spelled level_title.
     */
    public String level_title;
    @SerializedName("allinpay_id")
    public String allInPayId ;
	@SerializedName("allinpay_creditcard_id")
    public String allInPayCreditId ;
	
}
