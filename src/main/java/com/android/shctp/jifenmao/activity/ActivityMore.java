/*
 * Shows the "more" screen: app version, links to information pages, a password-change entry and
 * logout. Logout asks for confirmation, checks the network, shows a progress dialog and calls
 * LogoutPresenter, whose result arrives in Logout. On success the screen clears every stored login
 * trace, posts the logout event that closes other listening screens, and opens the login screen.
 * It listens on EventBus from onCreate to onDestroy.
 */
package com.android.shctp.jifenmao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.file.FileUtil;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.iview.ILogoutView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.Protocol;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.presenter.LogoutPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;
import com.igexin.sdk.PushManager;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ActivityMore extends BaseActivity implements ILogoutView {
	@InjectView(R.id.guide_bar)
	GuideBar guideBar;
	@InjectView(R.id.tv_version)
	TextView tv_version;
	private LogoutPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		ButterKnife.inject(this);
		tv_version.setText("版本号:" + AndroidUtil.getVersionName(this));
		// A "type" extra of "cashier" switches the title to the account_manager string; any other
		// value, or no extra, uses the default title.
		String type = getIntent().getStringExtra("type");
		if ("cashier".equals(type)) {
			guideBar.setCenterText(R.string.account_manager);
		} else {
			guideBar.setCenterText(R.string.more);
		}
		EventBus.getDefault().register(this);
		presenter = new LogoutPresenter(this);
		guideBar.setOnLeftViewClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(MyEvent event) {
		if (event != null && event.getId() == EventUtils.logoutEid) {
			finish();
		}
	}

	@OnClick(R.id.btn_logout)
	public void logout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);// holo_dark为深灰色,holoo_light为淡色
		builder.setMessage("确定退出？");
		// The network check runs only after confirmation; when offline it shows a toast and sends
		// nothing.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!AndroidUtil.isNetworkAvailable(ActivityMore.this)) {
					Toast.makeText(ActivityMore.this, R.string.toast_network,
							Toast.LENGTH_SHORT).show();
					return;
				}
				MyProgressDialog.showDialog(ActivityMore.this,
						getString(R.string.doing_logout), false);
				presenter.logout();
			}
		});
		// A null listener on the cancel button just closes the dialog.
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	@OnClick({ R.id.btn_about_us })
	public void aboutUs() {
		// Each information link opens ActivityAboutus with a page address built from
		// Protocol.SERVER, passed under its own extra key, so one screen serves all four pages.
		Intent i = new Intent();
		i.setClass(this, ActivityAboutus.class);
		i.putExtra("abouturl", "http://" + Protocol.SERVER + "/info/about");
		startActivity(i);
	}

	@OnClick({ R.id.btn_user_protol })
	public void userProtrol() {
		Intent i = new Intent();
		i.setClass(this, ActivityAboutus.class);
		i.putExtra("protolurl", "http://" + Protocol.SERVER
				+ "/info/agreement");
		startActivity(i);
	}

	@OnClick({ R.id.btn_introduce })
	public void showIntroduce() {
		Intent i = new Intent();
		i.setClass(this, ActivityAboutus.class);
		i.putExtra("introurl", "http://" + Protocol.SERVER
				+ "/info/instructions");
		startActivity(i);
	}

	@OnClick({ R.id.btn_about_insure })
	public void showOldInsure() {
		Intent i = new Intent();
		i.setClass(this, ActivityAboutus.class);
		i.putExtra("aboutinsureurl", "http://" + Protocol.SERVER
				+ "/info/about_pension");
		startActivity(i);
	}

	@OnClick({ R.id.btn_constant })
	public void callUs() {
	}

	@Override
	public void Logout(int errcode, String errmsg) {
		MyProgressDialog.dismiss();
		switch (errcode) {
		case -99:
			Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT)
					.show();
			break;
		case 0:
			// Clears the in-memory user, the login flag, the "logininfo" file that
			// ActivityLogin.skip writes, preferences and shop data; it also turns the push service
			// on.
			MyApplication.getInstance().setUserInfo(null);
			PushManager.getInstance().turnOnPush(getApplicationContext());
			MyApplication.getInstance().isLogined = false;
			FileUtil.deleteFile(new File(getFilesDir(), "logininfo"));
			SharePreferenceUtils.getInstance().clear();
			ShopDataUtils.getInstance().clear();
			Toast.makeText(this, "成功退出", Toast.LENGTH_SHORT).show();
			// Posted before the login screen starts, so the new login screen is not yet registered
			// and survives. Older screens listening for the event, including this one, finish.
			EventBus.getDefault().post(
					new MyEvent(EventUtils.logoutEid, null));
			Intent i = new Intent();
			i.setClass(this, ActivityLogin.class);
			startActivity(i);
			this.finish();
			break;
		case Integer.MAX_VALUE:
			break;
		default:
			Toast.makeText(this, R.string.toast_option_fail, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	@OnClick(R.id.btn_forget_passwd)
	public void onClickModifyPasswd() {
		Intent it = new Intent();
		it.setClass(this, ActivityModifyPassword.class);
		startActivity(it);
	}
}
