/*
 * Friend-network response mapped by Gson: counts of direct and indirect friends plus a friend
 * list, where each FriendData may nest its own lower users.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 直接关系网，间接关系网数据返回
 */
public class CircleFriendsData implements Serializable {
    private static final long serialVersionUID = 41451526329L;

    @SerializedName("direct_count")
    public int directCount;

    @SerializedName("indirect_count")
    public int indirectCount;


    @SerializedName("list")
    public List<FriendData> list;
}
