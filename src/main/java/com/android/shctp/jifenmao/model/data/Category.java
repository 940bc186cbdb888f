/*
 * Category entry mapped by Gson, renaming the JSON keys title and add_time to name and createTime.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 三级菜单数据，分类
 */
public class Category {

    public long id;

    @SerializedName("title")
    public String name;

    @SerializedName("add_time")
    public String createTime;
}
