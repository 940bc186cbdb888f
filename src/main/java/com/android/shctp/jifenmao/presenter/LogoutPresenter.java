/*
 * Sends a logout request with the stored access token and relays each callback to an ILogoutView
 * through Logout(code, message). Protocol code 200 is passed on as 0, and transport failures as
 * -99 with the error cause as text. onFinish makes a further call with Integer.MAX_VALUE and a
 * null message.
 */
package com.android.shctp.jifenmao.presenter;

import com.android.shctp.jifenmao.iview.ILogoutView;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.SimpleResult;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import retrofit.RetrofitError;

/**
 * 注销
 * 
 */
public class LogoutPresenter {

	private UserModel userModel;
	private ILogoutView view;

	public LogoutPresenter(ILogoutView view) {
		this.view = view;
		userModel = new UserModel();
	}

	/**
	 * 提交 注销 网络请求
	 */
	public void logout() {
		final String accessToken = SharePreferenceUtils.getInstance()
				.getAccess_Token();
		userModel.logout(accessToken, new BaseProtocolCallback<SimpleResult>() {

			@Override
			public void onSuccess(Result result, SimpleResult data) {
				int code = result.errCode;
				String message = result.errMessage;
				if (view != null) {
					view.Logout(code, message);
				}
			}

			@Override
			public void onProtocolError(Result result) {
				int code = result.errCode;
				// The view sees 0 for protocol code 200.
				if (code == 200) {
					code = 0;
				}
				String message = result.errMessage;
				if (view != null) {
					view.Logout(code, message);
				}
			}

			@Override
			public void onError(RetrofitError error) {
				if (view != null) {
					view.Logout(-99, error.getCause() + "");
				}
			}

			@Override
			public void onFinish() {
				if (view != null) {
					// Integer.MAX_VALUE lets the view tell this finish call apart from the outcome
					// call; the message is null here.
					view.Logout(Integer.MAX_VALUE, null);
				}
			}
		});
	}

}
