/*
 * Holds a process-wide singleton that performs logins and keeps the current UserFullInfo,
 * mirroring token, login time and payment ids into SharePreferenceUtils. While a login is in
 * flight (isWork), further autoLogin requests only join the listener list, so one network login
 * serves them all. When the result arrives, the list is notified and cleared under the instance
 * lock. autoLogin uses shouldRelogin to compare the token a caller failed with against the one
 * held now, so a caller whose token was already replaced gets the current info without another
 * request.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class LoginPresenter {
	private UserModel userModel;
	private boolean isWork = false;
	private Result result;
	private UserFullInfo info;
	private LoginProtocolCallback callback;
	private ArrayList<OnLoginListener> listeners;
	/**
	 * Set by init; while null, innerLogin uses the UserModel.login overload that takes no version
	 * name.
	 */
	public static Context mContext;

	public static LoginPresenter instance;
	public static void init(Context context) {
		mContext =context;
	}
	/**
	 * The check is made outside the lock and again inside it, so two threads racing on first use
	 * still create only one instance.
	 */
	public static LoginPresenter getInstance() {
		if (instance == null) {
			synchronized (LoginPresenter.class) {
				if (instance == null) {
					instance = new LoginPresenter();
				}
			}
		}
		return instance;
	}

	/**
	 * Seeds info from preferences so shouldRelogin can compare against the last saved token and
	 * login time right after process start.
	 */
	private LoginPresenter() {
		userModel = new UserModel();
		listeners = new ArrayList<OnLoginListener>();
		info = new UserFullInfo();
		info.accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
		info.loginTime = SharePreferenceUtils.getInstance().getLoginTime();
		info.allInPayId=SharePreferenceUtils.getInstance().getAllInPayId();
		info.allInPayCreditId=SharePreferenceUtils.getInstance().getAllInPayCreditId();
	}

	/**
	 * When both sides are valid (non-empty token, non-zero time), a token equal to the held one
	 * returns true, a different token with a newer held login returns false, and otherwise true.
	 * Example: held time 2000, caller time 1500 with another token gives false. A null info gives
	 * true; any other empty token or zero time gives false.
	 */
	private boolean shouldRelogin(String overdueAccessToken,
			long overdueLoginTime) {
		if (info != null && !TextUtils.isEmpty(info.accessToken) &&  0 != info.loginTime
				&& !TextUtils.isEmpty(overdueAccessToken) && 0 != overdueLoginTime) {
			if (info.accessToken.equals(overdueAccessToken)) {
				return true;
			} else if (info.loginTime > overdueLoginTime) {
				return false;
			} else {
				return true;
			}
		} else if (info == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Both values must be non-empty, so a login made without credentials never overwrites saved
	 * ones.
	 */
	private void updateAccountPreference(String account, String password) {
		if (!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(password)) {
			synchronized (this) {
					SharePreferenceUtils.getInstance().setAccount(account);
					SharePreferenceUtils.getInstance().setPasswd(password);
			}
		}
	}

	/**
	 * Nothing is written without a token; otherwise all five values are written together under the
	 * instance lock.
	 */
	private void updateLoginPreference(String accessToken, long loginTime,
			long expiresIn, String allInPayId, String allInPayCreditId) {
		if (!TextUtils.isEmpty(accessToken)) {
			synchronized (this) {
				SharePreferenceUtils.getInstance().setAccess_Token(accessToken);
				SharePreferenceUtils.getInstance().setTokenTime(expiresIn);
				SharePreferenceUtils.getInstance().setLoginTime(loginTime);
				SharePreferenceUtils.getInstance().setAllInPayId(allInPayId);
				SharePreferenceUtils.getInstance().setAllInPayCreditId(allInPayCreditId);
			}
		}
	}

	/**
	 * newInfo is accepted only if nothing is held or its loginTime is strictly later than the held
	 * one; an equal or older time leaves info and preferences unchanged.
	 */
	public void updateUserInfo(UserFullInfo newInfo) {
		if (newInfo != null) {
			if (info == null) {
				info = newInfo;
				if (info != null) {
					updateLoginPreference(info.accessToken,
							info.loginTime, info.expiresIn,info.allInPayId,info.allInPayCreditId);
				}
			} else if(newInfo != null){
				if (newInfo != null) {
					if (info.loginTime < newInfo.loginTime) {
						info = newInfo;
						if (info != null) {
							updateLoginPreference(info.accessToken,
									info.loginTime, info.expiresIn,info.allInPayId,info.allInPayCreditId);
						}
					}
				}
			}
		}
	}

	public UserFullInfo getUserInfo() {
		return info;
	}

	private void addListener(OnLoginListener l) {
		if (l != null) {
			listeners.add(l);
		}
	}

	/**
	 * These helpers notify listeners in registration order; callers clear the list afterwards
	 * while still holding the lock.
	 */
	private void onLoginSuccess(Result result, UserFullInfo info) {
		for (OnLoginListener l : listeners) {
			l.onSuccess(result, info);
		}
	}

	private void onLoginProtocolError(Result result) {
		for (OnLoginListener l : listeners) {
			l.onProtocolError(result);
		}
	}

	private void onLoginError(RetrofitError error) {
		for (OnLoginListener l : listeners) {
			l.onError(error);
		}
	}

	/**
	 * There are three outcomes. While a login runs, the listener just joins the queue. If
	 * shouldRelogin agrees, a login starts with the saved account and password. Otherwise the
	 * listener is answered at once on the caller's thread with the last stored result (null until
	 * some login succeeded) and the current info.
	 */
	public void autoLogin(OnLoginListener l) {
		if (l != null) {
			synchronized (this) {
				if (isWork) {
					addListener(l);
				} else {
					if (shouldRelogin(l.accessToken, l.loginTime)) {
						isWork = true;
						addListener(l);
						// Clearing info lets updateUserInfo accept whatever this login returns,
						// whatever its loginTime.
						info = null;
						String account = SharePreferenceUtils.getInstance()
								.getAccount();
						String password = SharePreferenceUtils.getInstance()
								.getPasswd();
						innerLogin(account, password);
					} else {
						l.onSuccess(result, info);
					}
				}
			}
		}
	}
	
	/**
	 * A request is always started, even while one runs. The previous callback is cancelled so its
	 * result is dropped, but its listeners stay in the list and receive this login's outcome.
	 */
	public void login(String account, String password,OnLoginListener l) {
		if (l != null) {
			synchronized (this) {
				isWork = true;
				addListener(l);
				if(null!=callback)callback.cancel();
				innerLogin(account, password);
			}
		}
	}

	private void innerLogin(final String account, final String password) {
		// Each call creates a new callback and keeps it in callback so a later login can cancel
		// it.
		callback = new LoginProtocolCallback() {
			@Override
			public void onLoginSuccess(Result result, UserFullInfo data) {
				synchronized (LoginPresenter.this) {
					LoginPresenter.this.result = result;
					updateAccountPreference(account, password);
					// Listeners receive info after updateUserInfo, which stays the previous info
					// when data is not newer. Clearing afterwards means each listener is notified
					// exactly once.
					updateUserInfo(data);
					LoginPresenter.this.onLoginSuccess(result, info);
					listeners.clear();
				}
			}

			@Override
			public void onLoginProtocolError(Result result) {
				synchronized (LoginPresenter.this) {
					LoginPresenter.this.onLoginProtocolError(result);
					listeners.clear();
				}
			}

			@Override
			public void onLoginError(RetrofitError error) {
				synchronized (LoginPresenter.this) {
					LoginPresenter.this.onLoginError(error);
					listeners.clear();
				}
			}

			@Override
			public void onLoginFinish() {
				// isWork is reset only on finish, not in the result callbacks. For a cancelled
				// request it is reset by the replacing request's finish.
				isWork = false;
			}
		};
		if (mContext != null) {
			userModel.login(account, password, AndroidUtil.getVersionName(mContext), callback);
		} else {
			userModel.login(account, password, callback);
		}
	}

	/**
	 * Carries the token and login time the caller's failed request used; autoLogin passes them to
	 * shouldRelogin.
	 */
	public static abstract class OnLoginListener extends
			BaseProtocolCallback<UserFullInfo> {
		public final String accessToken;
		public final long loginTime;
		public OnLoginListener(String accessToken, long loginTime) {
			this.accessToken = accessToken;
			this.loginTime = loginTime;
		}
	}

	/**
	 * After cancel(), every later callback on this object, onFinish included, is dropped.
	 */
	public static abstract class LoginProtocolCallback extends
			BaseProtocolCallback<UserFullInfo> {
		private boolean isCancelled = false;

		public void cancel() {
			isCancelled = true;
		}

		protected abstract void onLoginSuccess(Result result, UserFullInfo data);

		protected abstract void onLoginProtocolError(Result result);

		protected abstract void onLoginError(RetrofitError error);

		protected abstract void onLoginFinish();


		@Override
		public void onSuccess(Result result, UserFullInfo data) {
			if (!isCancelled) {
				onLoginSuccess(result, data);
			}
		}

		@Override
		public void onProtocolError(Result result) {
			if (!isCancelled) {
				onLoginProtocolError(result);
			}
		}

		@Override
		public void onError(RetrofitError error) {
			if (!isCancelled) {
				onLoginError(error);
			}
		}

		@Override
		public void onFinish() {
			if (!isCancelled) {
				onLoginFinish();
			}
		}
	}

}
