/*
 * Paging metadata: current page, page size, total_count held as total, and total_sum held as a
 * double sum.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 分页信息
 */
public class PageInfo {

    public int page;

    @SerializedName("page_size")
    public int pageSize;

    @SerializedName("total_count")
    public int total;


    @SerializedName("total_sum")
    public double sum;
}
