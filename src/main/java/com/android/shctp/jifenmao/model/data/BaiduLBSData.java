/*
 * Holds one LBS search response: a list of shop entries plus its size, status and total counts,
 * serializable as a whole.
 */
package com.android.shctp.jifenmao.model.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 百度LBS返回数据
 */
public class BaiduLBSData implements Serializable{

    private static final long serialVersionUID = 4269850041L;

    public ArrayList<ShopLBSData> contents;
    public int size;
    public int status;
    public int total;
}
