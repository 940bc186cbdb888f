/*
 * Detail view of one order, mapped by Gson. Compared with Order it adds the shop discount rate,
 * the discounted amount, points used and the customer picture, and lacks the pay time, pay way and
 * nested shop; paidStatus and orderType stay plain ints with no constants here.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 订单详情
 */
public class OrderInfo {

    public long id;


    /**
     * 订单ID
     */
    @SerializedName("order_id")
    public String orderId;


    @SerializedName("shop_id")
    public long shopId;


    @SerializedName("casher_id")
    public long cashierId;

    /**
     * Here user_id is stored as customerId, whereas Order names the same key userId.
     */
    @SerializedName("user_id")
    public long customerId;


    @SerializedName("user_name")
    public String customerName;

    @SerializedName("user_pic")
    public String customerPortrait;

    /**
     * 总金额
     */
    @SerializedName("amount")
    public double amount;

    /**
     * 折扣
     */
    @SerializedName("discount")
    public double shopDiscount;

    /**
     * 折扣金额
     */
    @SerializedName("amount_discount")
    public double discount;

    /**
     * 实付金额
     */
    @SerializedName("paid_amount")
    public double payAmount;


    /**
     * 本次是否使用积分
     */
    @SerializedName("score")
    public double usePoints;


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

    /**
     * 当前订单支付状态
     */
    @SerializedName("paid_status")
    public int paidStatus;

    /**
     * 订单来源：商户 / 付款按钮
     */
    @SerializedName("order_type")
    public int orderType;
}
