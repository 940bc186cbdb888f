/*
 * One invited-user reward record: who shared, the registered user's id and name, the invite points
 * returned from that user's spending, and the order's amount, id and times.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 注册递归积分
 */
public class RecommendUserPoints {

    /**
     * The id and amount fields carry no SerializedName and map from keys of the same name.
     */
    public long id;


    /**
     * 分享人
     */
    @SerializedName("recommend_people")
    public String recommendMan;


    /**
     * 注册人ID
     */
    @SerializedName("app_user_id")
    public long userId;


    /**
     * 注册人名称
     */
    @SerializedName("app_user_user_name")
    public String userName;


    /**
     * 消费返点返还
     */
    @SerializedName("invite_amount")
    public double invitePoints;


    /**
     * 消费金额
     */
    public double amount;


    /**
     * 订单id
     */
    @SerializedName("order_id")
    public String orderId;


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


}
