/*
 * Fetches the user's points using the stored access token and reports the outcome to an IGetPoint
 * listener as (code, message, data). Success and most protocol errors go straight to the listener.
 * Protocol code 200 only posts an account-conflict ConflictEvent on the default EventBus. Code 201
 * asks the shared LoginPresenter to log in again and, on success, reissues getPoints. Transport
 * failures reach the listener as code -99, with the error cause as text.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;

import com.android.shctp.jifenmao.iview.IGetPoint;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.Points;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class GetPointsPresenter {
	private UserModel userModel;
	private LoginPresenter loginPresenter;
	private IGetPoint listener;

	public GetPointsPresenter(IGetPoint listener) {
		this.listener = listener;
		this.loginPresenter = LoginPresenter.getInstance();
		userModel = new UserModel();
	}

	public void getPoints(final Context mContext) {
		// The token and login time are captured before the request so that, if 201 comes back, the
		// relogin listener carries the pair this request used; LoginPresenter compares that pair
		// with its own to decide whether a new login is needed.
		final String accessToken = SharePreferenceUtils.getInstance()
				.getAccess_Token();
		final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
		userModel
				.getPoints(accessToken, new BaseProtocolCallback<Points>() {

							@Override
							public void onSuccess(Result result, Points data) {
								int code = result.errCode;
								String message = result.errMessage;
								if (listener != null) {
									listener.Getpoint(code, message, data);
								}
							}

							@Override
							public void onProtocolError(Result result) {
								// For code 200 the listener is never called; only the event is
								// posted.
								if (200 == result.errCode) {
									AccountConlict(mContext);
								} else if (201 == result.errCode) {
									// autoLogin may answer onSuccess at once, without a network
									// request, when it judges no relogin necessary; either way
									// getPoints then runs again and re-reads the token from
									// preferences. A failed relogin, protocol or transport, posts
									// a token-timeout event and the listener hears nothing.
									LoginPresenter.getInstance().autoLogin(
											new LoginPresenter.OnLoginListener(accessToken,
													longtime) {

												@Override
												public void onSuccess(
														Result result,
														UserFullInfo data) {
													getPoints(mContext);
												}

												@Override
												public void onProtocolError(
														Result result) {
													AccountOutTime(mContext);
												}

												@Override
												public void onFinish() {
												}

												@Override
												public void onError(
														RetrofitError error) {
													AccountOutTime(mContext);
												}
											});
								} else {
									if (listener != null) {
										listener.Getpoint(result.errCode,
												result.errMessage, null);
									}
								}
							}

							@Override
							public void onFinish() {

							}

							@Override
							public void onError(RetrofitError error) {
								if (listener != null) {
									// Code -99 marks a transport failure; concatenating with ""
									// turns a null cause into the text "null" rather than
									// throwing.
									listener.Getpoint(-99, error.getCause() + "",
											null);
								}
							}
				});
	}

	/**
	 * Posts the conflict event with the caller's context; the reaction depends on whatever
	 * subscribers are registered on the default EventBus.
	 */
	public void AccountConlict(Context mContext) {
		EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, mContext));
	}
	
	public void AccountOutTime(Context mContext) {
		EventBus.getDefault().post(new ConflictEvent(EventUtils.tokenOutTimeEId, mContext));
	}
}
