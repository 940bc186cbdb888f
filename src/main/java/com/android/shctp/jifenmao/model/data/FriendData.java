/*
 * One friend record in the network tree, serializable and mapped from JSON through Gson key names
 * such as user_name and level_id.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 直接包括间接间接好友数据
 */
public class FriendData implements Serializable {
    private static final long serialVersionUID = 870625424673932278L;

    @SerializedName("id")
    public long id;

    @SerializedName("telephone")
    public String telephone;

    @SerializedName("user_name")
    public String userName;


    @SerializedName("add_time")
    public String addTime;

    @SerializedName("level_id")
    public int levelId;

    @SerializedName("level_title")
    public String levelTitle;

    /**
     * Recursive: each lower user is another FriendData, so the list forms a tree of any depth;
     * Gson leaves it null when the key is absent.
     */
    @SerializedName("lower_users")
    public List<FriendData> lowerUsers;
}
