/*
 * One consumption rebate record mapped by Gson: order, shop and user ids, shop title, pay and
 * create times, the original amount, the rebate earned and the cash balance used. The id and
 * amount fields carry no annotation and read keys of the same name.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 商圈消费返点
 */
public class RebatePoints {


    public long id;

    /**
     * 订单id
     */
    @SerializedName("order_id")
    public String orderId;


    /**
     * 商户id
     */
    @SerializedName("shop_id")
    public long shopId;

    /**
     * 用户id
     */
    @SerializedName("user_id")
    public long userId;


    /**
     * 商圈
     */
    @SerializedName("shop_title")
    public String shopName;


    /**
     * 消费时间
     */
    @SerializedName("order_time")
    public String payTime;


    /**
     * 创建时间
     */
    @SerializedName("add_time")
    public String createTime;


    /**
     * 原金额
     */
    public double amount;


    /**
     * 消费返点
     */
    @SerializedName("rebate_amount")
    public double rebatePoints;

    /**
     * 消费余额
     */
    @SerializedName("cash")
    public double usedCash;
}
