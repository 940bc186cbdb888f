/*
 * Sends the user's name and portrait file with the stored access token and reports the returned
 * UserSimpleInfo to an IGetSimpleInfo view as (code, message, data). Every protocol error is
 * reported to the view first, with code 200 rewritten to 0. After that, code 200 posts an
 * account-conflict ConflictEvent, and code 201 triggers a relogin through the shared
 * LoginPresenter followed by a fresh setSimpleInfo with the same arguments. Transport failures
 * reach the view as -99.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;

import com.android.shctp.jifenmao.iview.IGetSimpleInfo;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

import retrofit.RetrofitError;

public class GetSimpleInfo {
	private UserModel userModel;
	private LoginPresenter loginPresenter;
	public IGetSimpleInfo iGetInfo;

	public GetSimpleInfo(IGetSimpleInfo iGetInfo) {
		this.iGetInfo = iGetInfo;
		userModel = new UserModel();
		loginPresenter = LoginPresenter.getInstance();
	}

	public void setSimpleInfo(final Context context, final String name, final File filePortrait,
			final String fileType) {
		// The token and login time are read up front so the relogin listener can hand
		// LoginPresenter the exact pair this request was rejected with.
		final String accessToken = SharePreferenceUtils.getInstance()
				.getAccess_Token();
		final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
		userModel
				.setSimpleInfo(accessToken,name,filePortrait,fileType, new BaseProtocolCallback<UserSimpleInfo>() {

							@Override
							public void onSuccess(Result result, UserSimpleInfo data) {
								int code = result.errCode;
								String message = result.errMessage;
								if (iGetInfo != null) {
									iGetInfo.getInfo(code, message, data);
								}
							}

							@Override
							public void onProtocolError(Result result) {
								int code = result.errCode;
								String message = result.errMessage;
								// Only the value given to the view is rewritten; the branches
								// below still test the original result.errCode.
								if (code == 200) {
									code = 0;
								}
								if (iGetInfo != null) {
									iGetInfo.getInfo(code, message, null);
								}
								// The view has already been called at this point. For 201 it
								// therefore first hears of the failure and then, after a
								// successful relogin, of the retried request's outcome as well.
								if (200 == result.errCode) {
									AccountConlict(context);
								} else if (201 == result.errCode) {
									LoginPresenter.getInstance().autoLogin(
											new LoginPresenter.OnLoginListener(accessToken,
													longtime) {

												@Override
												public void onSuccess(
														Result result,
														UserFullInfo data) {
													// The retry repeats the upload with the same name,
													// file and type, re-reading the token from
													// preferences inside setSimpleInfo.
													setSimpleInfo(context,name,filePortrait,fileType);
												}

												@Override
												public void onProtocolError(
														Result result) {
													AccountOutTime(context);
												}

												@Override
												public void onFinish() {
												}

												@Override
												public void onError(
														RetrofitError error) {
													AccountOutTime(context);
												}
											});
								}
							}

							@Override
							public void onError(RetrofitError error) {
								if (iGetInfo != null) {
									// Code -99 marks a transport failure; a null cause becomes the
									// text "null".
									iGetInfo.getInfo(-99, error.getCause() + "",
											null);
								}
							}

							@Override
							public void onFinish() {
								
							}
				});
	}

	/**
	 * Posts the conflict event with the caller's context; its effect depends on whichever EventBus
	 * subscribers are registered.
	 */
	public void AccountConlict(Context mContext) {
		EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, mContext));
	}
	
	public void AccountOutTime(Context mContext) {
		EventBus.getDefault().post(new ConflictEvent(EventUtils.tokenOutTimeEId, mContext));
	}
}
