/*
 * Point balances of one user, serializable and mapped by Gson; getSumPoints combines the two
 * remaining point pools.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户积分数据
 */
public class Points implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 用户id
     */
    @SerializedName("id")
    public long userId;

    /**
     * 商圈消费返点总级联积分
     */
    @SerializedName("remain_rebate_amount")
    public double rebatePoints;


    /**
     * 邀请级联积分总值
     */
    @SerializedName("remain_invite_amount")
    public double invitePoints;

    /**
     * 邀请用户总级联积分总值
     */
    @SerializedName("user_invite_amount")
    public double userInviteAmount;

    /**
     * 邀请商户总级联积分总值
     */
    @SerializedName("shop_invite_amount")
    public double shopInviteAmount;

    /**
     * 剩余消费余额
     */
    @SerializedName("sum_balance")
    public double restAmount;


    /**
     * 总返点/邀请积分
     */
    public double getSumPoints() {
        // Adds only the remaining invite and rebate pools; the user and shop invite totals and
        // restAmount are left out, e.g. invite 30.5 plus rebate 12 gives 42.5.
        return invitePoints + rebatePoints;
    }
}
