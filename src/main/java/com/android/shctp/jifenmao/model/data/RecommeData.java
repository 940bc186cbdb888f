/*
 * Generic list response with a total count and a total price held as a string.
 */
package com.android.shctp.jifenmao.model.data;

import java.util.List;

/**
 * 推荐积分
 */
public class RecommeData<T> {
    public List<T> list;

    // 邀请者获得，仅邀请商户有效！
    public int total_count;
    public String total_price;
}
