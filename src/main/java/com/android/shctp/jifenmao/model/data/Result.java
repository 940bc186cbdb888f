/*
 * Base of the BaseData response family: the error code and message mapped from errcode and errmsg.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回码及错误信息
 */
public class Result {

    @SerializedName("errcode")
    public int errCode;

    @SerializedName("errmsg")
    public String errMessage;
}
