/*
 * Saved delivery address of a user, serializable and mapped by Gson; the owner id comes from
 * app_user_id and is held as a String, unlike the long userId in Order.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 地址简单数据
 */
public class ReceiveAddress implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 254558521012L;

    /**
     * 地址ID
     */
    @SerializedName("id")
    public long id;


    /**
     * 创建时间
     */
    @SerializedName("add_time")
    public String createTime;

    /**
     * 该地址所有者的ID
     */
    @SerializedName("app_user_id")
    public String userId;

    /**
     * 收货人
     */
    @SerializedName("real_name")
    public String realName;

    /**
     * 收货人电话
     */
    @SerializedName("telephone")
    public String phone;


    /**
     * 收货人地址
     */
    @SerializedName("address")
    public String address;


}
