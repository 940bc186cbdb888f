/*
 * Application singleton that sets up the shared helpers in onCreate and keeps the session: the
 * logged-in user, the login flag and the push client id. It listens on EventBus for ConflictEvent.
 * When the event id is a conflict or a timeout, it wipes the session (stored user, login file,
 * preferences and shop cache), announces this with a logout MyEvent and restarts at the login
 * screen.
 */
package com.android.shctp.jifenmao;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.common.lib.ui.widget.ImageLoaderUtil;
import com.android.common.lib.util.file.FileUtil;
import com.android.shctp.jifenmao.activity.ActivityLogin;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.PushModel;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.LoginPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SerializeFileUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.igexin.sdk.PushManager;

import de.greenrobot.event.EventBus;

import java.io.File;

public class MyApplication extends Application {
	private static MyApplication instance;

	private UserFullInfo userInfo;
	public boolean isLogined = false;
	/** 个推 cid 有更新，登录后需上传 */
	public boolean isRefleshCid = false;
	/** 个推 cid */
	public String cid;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// instance is set first so the init calls below, and anything they trigger, can already
		// use getInstance.
		instance = this;
		SharePreferenceUtils.init(this);
		SerializeFileUtils.init(this);
		LoginPresenter.init(this);
		ImageLoaderUtil.init(this);
		// Registering here lets onEventMainThread receive ConflictEvent on the main thread.
		EventBus.getDefault().register(this);
		PushModel.getInstance().start();

		PushManager.getInstance().initialize(this);
		// getClientid may return an empty value at this point; only a non-empty id is flagged for
		// upload and broadcast.
		cid = PushManager.getInstance().getClientid(this);
		if (!TextUtils.isEmpty(cid)) {
			isRefleshCid = true;
			EventBus.getDefault().post(new MyEvent(EventUtils.getNewestGTIdEId, cid));
		}
	}

	public UserFullInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserFullInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * 账号在别处登录(accountConflictEId)或登录过期(tokenOutTimeEId)：退出登录并回到登录页。
	 */
	public void onEventMainThread(ConflictEvent event) {
		String msg;
		if (event.getId() == EventUtils.accountConflictEId) {
			msg = "账号在其他地方登录";
		} else if (event.getId() == EventUtils.tokenOutTimeEId) {
			msg = "登录已过期";
		} else {
			// Any other id is ignored and leaves the session untouched.
			return;
		}
		setUserInfo(null);
		isLogined = false;
		FileUtil.deleteFile(new File(getFilesDir(), "logininfo"));
		SharePreferenceUtils.getInstance().clear();
		ShopDataUtils.getInstance().clear();
		EventBus.getDefault().post(new MyEvent(EventUtils.logoutEid, null));
		// The event's context is preferred, with the application as the fallback. Starting from a
		// non-activity context is why NEW_TASK is needed.
		Context context = event.getContext() != null ? event.getContext() : this;
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		Intent i = new Intent(context, ActivityLogin.class);
		// CLEAR_TASK together with NEW_TASK removes every screen in the task, so back cannot
		// return to a logged-in page.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(i);
	}
}
