/*
 * Has the same four events as ProtocolCallback, but on success a page's paging info and its items
 * arrive as separate arguments.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.Result;

import java.util.List;

import retrofit.RetrofitError;

/**
 * 列表分页情况下使用，自动分离 List
 * @param <T>
 * @see com.android.shctp.jifenmao.model.data.PageInfo
 * @see List
 */
public interface ProtocolPageCallback<T> {
    /** 不管无论如何都会调用 */
    void onFinish();
    void onSuccess(Result info, PageInfo pageInfo, List<T> data);
    void onProtocolError(Result error);
    void onError(RetrofitError error);
}
