/*
 * Turns Retrofit callbacks carrying a BaseData envelope into the ProtocolCallback hooks. A
 * transport failure goes to onError, and a missing body or a non-success errCode goes to
 * onProtocolError. Otherwise onSuccess receives the result and the payload. onFinish always runs
 * last, after exactly one of the other hooks.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.model.data.BaseData;
import com.android.shctp.jifenmao.model.data.Result;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class BaseProtocolCallback<T> implements Callback<BaseData<T>>, ProtocolCallback<T> {

	@Override
	public void failure(RetrofitError error) {
		onError(error);
		
		onFinish();
	}

	@Override
	public void success(BaseData<T> object, Response response) {
		
		Result result = new Result();
		T data = null;
		
		if (object == null) {
			// With no body, a Result with default field values is passed.
			onProtocolError(result);
		} else {
			result.errCode = object.errCode;
			result.errMessage = object.errMessage;
			data = object.data;
			
			if (result.errCode == Protocol.RET_SUCCESS) {
				onSuccess(result, data);
			} else {
				onProtocolError(result);
			}
		}
		
		onFinish();
	}
}
