/*
 * Fetches the unread push count for the stored access token and reports the server's error code,
 * message, rows and page info to an IGetPushUnread listener. Error code 200 posts an
 * account-conflict event on EventBus. Error code 201 runs an automatic login with the stored token
 * and login time; if that succeeds the whole request repeats, and if it fails a token-timeout
 * event is posted. Transport failures reach the listener as -99. In the 200 and 201 branches the
 * listener is not called at all.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;

import com.android.shctp.jifenmao.iview.IGetPushUnread;
import com.android.shctp.jifenmao.model.BaseProtocolPageCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.PushCount;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.RetrofitError;

/**
 * 未读推送数目
 */
public class UserPresenter {
	private UserModel userModel;
	private IGetPushUnread listener;

	public UserPresenter(IGetPushUnread listener) {
		this.listener = listener;
		userModel = new UserModel();
	}

	public void getUnreadPush(final Context mContext) {
		final String accessToken = SharePreferenceUtils.getInstance()
				.getAccess_Token();
		// Captured together with the token, so the auto-login in the 201 branch uses the same
		// values this request sent.
		final long longtime = SharePreferenceUtils.getInstance().getLoginTime();
		userModel.getUnreadPush(accessToken,
				new BaseProtocolPageCallback<PushCount>() {

					@Override
					public void onSuccess(Result result, PageInfo pageInfo,
							List<PushCount> data) {
						if (listener != null) {
							listener.getUnreadPush(result.errCode,
									result.errMessage, data, pageInfo);
						}
					}

					@Override
					public void onProtocolError(Result result) {
						if (200 == result.errCode) {
							AccountConlict(mContext);
						} else if (201 == result.errCode) {
							LoginPresenter.getInstance().autoLogin(
									new LoginPresenter.OnLoginListener(accessToken,
											longtime) {

										@Override
										public void onSuccess(Result result,
												UserFullInfo data) {
											// A recursive call that rereads the token from
											// SharePreferenceUtils, so the retry goes through the
											// same error handling again, including another 201.
											getUnreadPush(mContext);
										}

										@Override
										public void onProtocolError(Result result) {
											AccountOutTime(mContext);
										}

										@Override
										public void onFinish() {
										}

										@Override
										public void onError(RetrofitError error) {
											AccountOutTime(mContext);
										}
									});
						} else if (listener != null) {
							listener.getUnreadPush(result.errCode,
									result.errMessage, null, null);
						}
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onError(RetrofitError error) {
						if (listener != null) {
							// String concatenation turns a null cause into the text "null", so
							// errormsg is never null here.
							listener.getUnreadPush(-99, error.getCause() + "",
									null, null);
						}
					}
				});
	}

	/**
	 * Posts on the default EventBus; the event carries the conflict id and the context for its
	 * subscribers.
	 */
	public void AccountConlict(Context mContext) {
		EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, mContext));
	}

	public void AccountOutTime(Context mContext) {
		EventBus.getDefault().post(new ConflictEvent(EventUtils.tokenOutTimeEId, mContext));
	}
}
