/*
 * Extends the shared error code and message with one typed data payload.
 */
package com.android.shctp.jifenmao.model.data;

/**
 * 有数据的返回模型
 */
public class BaseData<T> extends Result {
    public T data;
}
