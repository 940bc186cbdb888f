/*
 * Order entity deserialized by Gson, with the payment status and order source codes defined as
 * constants. Fields without SerializedName, such as id, orderType and shop, use their own names as
 * JSON keys, so renaming them changes what is read.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 订单实体
 */
public class Order {
    /**
     * 当前订单未支付
     */
    public static final int ORDER_PAID_STATUS_UNPAID = 1;

    /**
     * 当前订单已支付
     */
    public static final int ORDER_PAID_STATUS_PAID = 2;


    /**
     * 当前订单已撤销
     */
    public static final int ORDER_PAID_STATUS_CANCELLED = 3;


    /**
     * 订单来源：商户
     */
    public static final int ORDER_TYPE_SHOP_CREATE = 1;
    /**
     * 订单来源：支付按钮
     */
    public static final int ORDER_TYPE_CUSTOMER_CREATE = 2;

    public long id;

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("shop_id")
    public long shopId;

    /**
     * The JSON key is spelled casher_id while the field is cashierId; keep the annotation when
     * renaming.
     */
    @SerializedName("casher_id")
    public long cashierId;

    @SerializedName("user_id")
    public long userId;

    @SerializedName("user_name")
    public String customerName;

    @SerializedName("order_time")
    public String payTime;

    @SerializedName("add_time")
    public String createTime;

    @SerializedName("amount")
    public double amount;

    @SerializedName("paid_amount")
    public double payAmount;

    @SerializedName("paid_way")
    public String payWay;

    @SerializedName("rebate_amount")
    public double rebatePoints;

    /**
     * Read as an int from paid_status; the ORDER_PAID_STATUS_* constants above define 1 unpaid, 2
     * paid and 3 cancelled.
     */
    @SerializedName("paid_status")
    public int paidStatus;

    /**
     * 订单来源：商户 / 付款按钮
     */
    public int orderType;

    /**
     * 本次是否使用余额
     */
    @SerializedName("cash")
    public double useRestAmount;

    /**
     * 不给优惠的金额
     */
    @SerializedName("unavailable_amount")
    public double notFavourableAmount;

    @SerializedName("casher_user_name")
    public String cashername;

    /**
     * Nested full shop object, read from a JSON key named shop.
     */
    public ShopFullInfo shop;
}
