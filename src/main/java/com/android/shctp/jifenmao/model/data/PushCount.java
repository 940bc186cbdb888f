/*
 * Serializable push-count response; no SerializedName is used, so the JSON keys total_count and
 * title match the field names.
 */
package com.android.shctp.jifenmao.model.data;

import java.io.Serializable;

/**
 * 获取推送new
 */
public class PushCount implements Serializable {
    private static final long serialVersionUID = 2521455020L;


    /**
     * total_count : 11
     * title : advanced
     * status : 0
     */

    public int total_count;
    public String title;


}
