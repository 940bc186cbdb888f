/*
 * Registration reward record; amount arrives as a string, and recommend_people and from_user_id
 * map to recommendUserId and userId, both strings.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 注册递归积分
 */
public class RecommendRegisterPoints {

    public String amount;

    public String telephone;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("add_time")
    public String createTime;

    @SerializedName("recommend_people")
    public String recommendUserId;


    @SerializedName("from_user_id")
    public String userId;
}
