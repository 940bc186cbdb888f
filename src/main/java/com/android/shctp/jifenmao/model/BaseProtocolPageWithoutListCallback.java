/*
 * Handles a paged response whose payload is a single object rather than a list. It has the same
 * branches as the other base callbacks. A transport failure goes to onError, and a null body or a
 * non-success errCode goes to onProtocolError. Otherwise onSuccess gets the result, page info and
 * payload. onFinish follows every branch.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.model.data.BasePageWithoutListData;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.Result;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class BaseProtocolPageWithoutListCallback<T> implements Callback<BasePageWithoutListData<T>>, ProtocolPageWithoutListCallback<T> {

	@Override
	public void failure(RetrofitError error) {
		onError(error);
		
		onFinish();
	}

	@Override
	public void success(BasePageWithoutListData<T> object, Response response) {
		
		Result result = new Result();
		T data = null;
		PageInfo pageInfo = null;
		
		if (object == null) {
			onProtocolError(result);
		} else {
			result.errCode = object.errCode;
			result.errMessage = object.errMessage;
			// The payload is one T, not a List<T>, which is the only difference from
			// BaseProtocolPageCallback.
			data = object.data;
			pageInfo = object.pageInfo;
			
			if (result.errCode == Protocol.RET_SUCCESS) {
				onSuccess(result, pageInfo, data);
			} else {
				onProtocolError(result);
			}
		}
		
		onFinish();
	}
}
