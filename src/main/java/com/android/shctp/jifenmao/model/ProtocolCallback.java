/*
 * Per-request result callbacks, split into success with decoded data, a server-reported error
 * Result, or a Retrofit transport error.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.model.data.Result;

import retrofit.RetrofitError;

public interface ProtocolCallback<T> {
    /** 不管无论如何都会调用 */
    void onFinish();
    void onSuccess(Result info, T data);
    void onProtocolError(Result error);
    void onError(RetrofitError error);
}
