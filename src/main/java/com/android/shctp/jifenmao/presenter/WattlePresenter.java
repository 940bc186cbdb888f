/*
 * Exchanges points for cash through UserModel and reports the error code, message and returned
 * Points to an IWattleView listener. Each request sends the score and score type along with the
 * current time in whole seconds. Error 200 posts an account-conflict event. Error 201 tries an
 * automatic login with the stored token and login time; on success it repeats the exchange with
 * the same arguments, and on failure it posts a token-timeout event. Other protocol errors give
 * the listener null data, and transport failures report -99 with the cause as text.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;

import com.android.shctp.jifenmao.iview.IWattleView;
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

/**
 * 积分兑换零钱
 */
public class WattlePresenter {
	private UserModel userModel;
	private IWattleView listener;

	public WattlePresenter(IWattleView listener) {
		this.listener = listener;
		userModel = new UserModel();
	}

	/**
	 * @param scoreTypeId "1" 消费积分, "2" 推荐积分
	 */
	public void exchangeCashByScore(final Context mContext, final int score,
			final String scoreTypeId) {
		final String accessToken = SharePreferenceUtils.getInstance()
				.getAccess_Token();
		final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
		// The time is sent in whole seconds, for example 123,456 ms becomes 123; a retry after
		// auto-login computes a new value.
		userModel.exchangeCashByScore(accessToken, score,
				System.currentTimeMillis() / 1000, scoreTypeId,
				new BaseProtocolCallback<Points>() {

					@Override
					public void onSuccess(Result result, Points data) {
						if (listener != null) {
							listener.exchangeCashByScore(result.errCode,
									result.errMessage, data);
						}
					}

					@Override
					public void onProtocolError(Result result) {
						if (200 == result.errCode) {
							EventBus.getDefault().post(new ConflictEvent(
									EventUtils.accountConflictEId, mContext));
						} else if (201 == result.errCode) {
							LoginPresenter.getInstance().autoLogin(
									new LoginPresenter.OnLoginListener(accessToken,
											longtime) {

										@Override
										public void onSuccess(Result result,
												UserFullInfo data) {
											// The retry rereads the token and login time from
											// SharePreferenceUtils instead of reusing the captured
											// ones, and it can reach this branch again on another
											// 201.
											exchangeCashByScore(mContext, score,
													scoreTypeId);
										}

										@Override
										public void onProtocolError(Result result) {
											accountOutTime(mContext);
										}

										@Override
										public void onFinish() {
										}

										@Override
										public void onError(RetrofitError error) {
											accountOutTime(mContext);
										}
									});
						} else if (listener != null) {
							// The listener gets the server code and message with null Points; in
							// the 200 and 201 branches it is not called.
							listener.exchangeCashByScore(result.errCode,
									result.errMessage, null);
						}
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onError(RetrofitError error) {
						if (listener != null) {
							// A null cause becomes the text "null".
							listener.exchangeCashByScore(-99,
									error.getCause() + "", null);
						}
					}
				});
	}

	private void accountOutTime(Context mContext) {
		EventBus.getDefault().post(new ConflictEvent(EventUtils.tokenOutTimeEId, mContext));
	}
}
