/*
 * Recharge order for red packets, mapped by Gson, with its own paid-status codes 1 unpaid, 2 paid
 * with the packet issued, and 3 cancelled. It records the owner both as user_id and as a nested
 * UserSimpleInfo under user_info, the charge amount against the amount actually paid, the pay way
 * and both times.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 充值红包订单
 */
public class RechargeOrder {
    /**
     * 当前订单未支付
     */
    public static final int ORDER_PAID_STATUS_UNPAID = 1;

    /**
     * 当前订单已支付 -- 已发放红包
     */
    public static final int ORDER_PAID_STATUS_PAID = 2;


    /**
     * 当前订单已撤销
     */
    public static final int ORDER_PAID_STATUS_CANCELLED = 3;

    /**
     * No annotation, so Gson reads the key id.
     */
    public long id;


    /**
     * 订单号
     */
    @SerializedName("order_id")
    public String orderId;


    /**
     * 该订单的所有者用户ID
     */
    @SerializedName("user_id")
    public long userId;


    /**
     * 该订单的所有者账号
     */
    @SerializedName("user_info")
    public UserSimpleInfo user;


    /**
     * 订单生成时间
     */
    @SerializedName("add_time")
    public String createTime;


    /**
     * 支付时间
     */
    @SerializedName("order_time")
    public String payTime;

    /**
     * 充值金额
     */
    @SerializedName("charge_amount")
    public double chargeAmount;


    /**
     * 实付金额
     */
    @SerializedName("paid_amount")
    public double payAmount;


    /**
     * 支付方式
     */
    @SerializedName("paid_way")
    public String payWay;


    /**
     * 支付状态
     */
    @SerializedName("paid_status")
    public int paidStatus;
}
