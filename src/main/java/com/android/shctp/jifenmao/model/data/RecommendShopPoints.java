/*
 * One invited-shop entry mapped by Gson, with the recommend_people name, the shop title, and two
 * double totals read from sum_amount and sum_invite_amount.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 邀请商户实体
 */
public class RecommendShopPoints {
    public long id;


    /**
     * 被邀请人昵称
     */
    @SerializedName("recommend_people")
    public String recommendMan;


    /**
     * 商户名称
     */
    @SerializedName("title")
    public String shopName;


    /**
     * 红包
     */
    @SerializedName("sum_amount")
    public double amount;


    @SerializedName("sum_invite_amount")
    public double inviteAmount;
}
