/*
 * Typed response payload that also carries a push action string beside the result fields.
 */
package com.android.shctp.jifenmao.model.data;

/**
 * 带推送动作的返回模型
 */
public class BasePushData<T> extends BaseData<T> {

    public String action;
}
