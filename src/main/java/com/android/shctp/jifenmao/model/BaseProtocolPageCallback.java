/*
 * Does the same envelope handling as BaseProtocolCallback, but for paged list responses. On
 * success, onSuccess receives the result, the page info and the item list. onProtocolError covers
 * a missing body or a non-success errCode, and onError covers transport failures. onFinish always
 * runs once at the end.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.model.data.BasePageData;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.Result;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class BaseProtocolPageCallback<T> implements Callback<BasePageData<T>>, ProtocolPageCallback<T> {

	@Override
	public void failure(RetrofitError error) {
		onError(error);
		
		onFinish();
	}

	@Override
	public void success(BasePageData<T> object, Response response) {
		
		Result result = new Result();
		List<T> data = null;
		PageInfo pageInfo = null;
		
		if (object == null) {
			onProtocolError(result);
		} else {
			result.errCode = object.errCode;
			result.errMessage = object.errMessage;
			data = object.data;
			// Page info and data are copied only for the success path. They are ignored when
			// errCode reports failure.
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
