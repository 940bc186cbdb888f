/*
 * One recharge record of a downline user; the fields keep the JSON key names, and the charge
 * amount is parsed as a double.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 下线充值明细
 */
public class LowerRechargeDetailPoints {

    @SerializedName("charge_amount")
    public double charge_amount;

    @SerializedName("user_id")
    public String user_id;

    @SerializedName("order_time")
    public String order_time;

    @SerializedName("telephone")
    public String telephone;

}
