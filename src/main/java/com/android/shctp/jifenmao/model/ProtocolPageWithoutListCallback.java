/*
 * A paged variant whose success carries PageInfo alongside a single payload of type K rather than
 * a list.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.Result;

import retrofit.RetrofitError;

public interface ProtocolPageWithoutListCallback<K> {
    /** 不管无论如何都会调用 */
    void onFinish();
    void onSuccess(Result info, PageInfo pageInfo, K data);
    void onProtocolError(Result error);
    void onError(RetrofitError error);
}
