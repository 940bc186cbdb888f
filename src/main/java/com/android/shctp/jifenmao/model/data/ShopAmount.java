/*
 * Serializable turnover and settlement totals of one shop, with shop_id mapped onto id.
 * ShopDataUtils keeps the current instance both in its own field and in the login record.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商户金额数据
 */
public class ShopAmount implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 商户ID
     */
    @SerializedName("shop_id")
    public long id;

    /**
     * 总有效流水
     */
    @SerializedName("sum_shop_amount")
    public double originalBusinessVolumeAmount;


    /**
     * 未结算有效流水
     */
    @SerializedName("shop_amount")
    public double unsettledBusinessVolumeAmount;


    /**
     * 已结算有效流水
     */
    @SerializedName("shop_settlement_amount")
    public double settledAmount;

    /**
     * 当前可结算金额
     */
    @SerializedName("shop_unsettlement_amount")
    public double unsettledAmount;
}
