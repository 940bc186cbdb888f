/*
 * One red-packet detail entry mapped by Gson; every field is a string except prize_type, which is
 * read as an int.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 红包明细
 */
public class MoneyDetailPoints {

    @SerializedName("add_time")
    public String add_time;

    @SerializedName("user_id")
    public String user_id;

    @SerializedName("message")
    public String message;

    @SerializedName("prize_id")
    public String prize_id;

    @SerializedName("prize_type")
    public int prize_type;
}
