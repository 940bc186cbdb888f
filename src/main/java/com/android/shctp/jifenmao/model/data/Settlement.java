/*
 * Settlement record of a shop: is_settlement as an int status, the settled amount, both
 * settlement_datetime and settlement_time strings, and an arrival type code.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 商户结算数据
 */
public class Settlement {
    public long id;

    @SerializedName("shop_id")
    public long shopId;

    @SerializedName("is_settlement")
    public int status;


    @SerializedName("settlement_amount")
    public double settleAmount;

    @SerializedName("settlement_datetime")
    public String settleDate;


    /**
     * 到帐类型
     */
    @SerializedName("arrival_type")
    public int arrivalType;


    /**
     * 结算日期时间
     */
    @SerializedName("settlement_time")
    public String settleDateTime;
}
