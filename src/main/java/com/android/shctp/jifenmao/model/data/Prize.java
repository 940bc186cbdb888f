/*
 * Red-packet entity, serializable, mapping the JSON keys id, type, amount, title, contents and
 * add_time onto prize-prefixed fields; id, type and amount are all read as ints.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 红包实体类
 */
public class Prize implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    public int prizeId;

    @SerializedName("type")
    public int prizeType;

    @SerializedName("amount")
    public int prizeAmount;

    @SerializedName("title")
    public String prizeTitle;

    @SerializedName("contents")
    public String prizeContents;

    @SerializedName("add_time")
    public String prizeAddTime;
}
