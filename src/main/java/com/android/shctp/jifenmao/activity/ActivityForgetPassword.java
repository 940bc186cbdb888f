/*
 * Runs the password-reset screen: the user enters a phone number, SMS code and new password, and
 * ResetPasswordPresenter makes the requests and reports back through the IPasswdView callbacks
 * sendCode(int, String) and changePasswd. The click handlers validate input and check the network
 * before calling the presenter, and the callbacks turn result codes into toasts. A non-empty
 * "type" extra marks the reset-login flow, which after success also clears the stored password,
 * posts a password-change event and opens the login screen. The screen stays subscribed to the
 * default EventBus for its lifetime and closes on logout.
 */
package com.android.shctp.jifenmao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.CommonDataVerify;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.iview.IPasswdView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.presenter.ResetPasswordPresenter;
import com.android.shctp.jifenmao.utils.CountDownButtonHelper;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

public class ActivityForgetPassword extends BaseActivity implements
		IPasswdView {

	@InjectView(R.id.guide_bar) GuideBar guideBar;
	@InjectView(R.id.et_passwd) EditText et_passwd;
	@InjectView(R.id.et_phone) EditText et_phone;
	@InjectView(R.id.et_code) EditText et_code;
	@InjectView(R.id.btn_send_code) Button btn_code;
	private ResetPasswordPresenter presenter;
	/**
	 * Holds the "type" extra; empty or null selects the forgot-password flow, anything else the
	 * reset-login flow, which affects both the title and the success handling in changePasswd.
	 */
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_passwd);
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		title=getIntent().getStringExtra("type");
		if(TextUtils.isEmpty(title)){
			guideBar.setCenterText(R.string.forget_passwd_title);
		}else{
			guideBar.setCenterText(R.string.reset_login_passwd);
		}
		// Created after the views are bound, with this activity as the presenter's view.
		presenter = new ResetPasswordPresenter(this);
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
	@OnClick(R.id.btn_send_code)
	public void sendCode() {
		String phone = et_phone.getText().toString();
		// An invalid number clears the field and toasts, and a missing network only toasts;
		// neither starts the countdown.
		if (CommonDataVerify.isMobilePhoneNo(phone)) {
			if (AndroidUtil.isNetworkAvailable(this)) {
				presenter.sendCode(this, phone);
				// The countdown starts as soon as the request is issued, whatever the send later
				// returns, and its finish listener puts a fixed label back on the button.
				CountDownButtonHelper helper = new CountDownButtonHelper(
						btn_code, "", 60, 1);
				helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
					@Override
					public void finish() {
						btn_code.setText("获取");
					}
				});
				helper.start();
			} else {
				Toast.makeText(this, getString(R.string.toast_network),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			et_phone.setText("");
			Toast.makeText(this, getString(R.string.toast_register_phone_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.btn_reset_passwd)
	public void resetPasswd() {
		String phone = et_phone.getText().toString();
		String code = et_code.getText().toString();
		String passwd = et_passwd.getText().toString();
		// Checks run in order and stop at the first failure: phone format, non-empty code, a
		// password of at least 8 characters, then network; for example, a 7-character password
		// toasts and clears the password field without reaching the presenter.
		if (!CommonDataVerify.isMobilePhoneNo(phone)) {
			Toast.makeText(this, getString(R.string.toast_register_phone_error),
					Toast.LENGTH_SHORT).show();
			et_phone.setText("");
		} else if (TextUtils.isEmpty(code)) {
			Toast.makeText(this, getString(R.string.toast_register_empty_code),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(passwd) || passwd.length() < 8) {
			Toast.makeText(this, getString(R.string.toast_register_empty_passwd),
					Toast.LENGTH_SHORT).show();
			et_passwd.setText("");
		} else if (!AndroidUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.toast_network),
					Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is dismissed only at the start of changePasswd, so it stays up until that
			// callback arrives.
			MyProgressDialog.showDialog(ActivityForgetPassword.this,
					getString(R.string.doing_commit), false);
			presenter.resetPasswd(ActivityForgetPassword.this, phone, passwd,
					code);
		}

	}

	@Override
	public void sendCode(int code, String number) {
		// -99 shows the network toast, 0 shows success with the number appended, Integer.MAX_VALUE
		// shows nothing and any other code shows the generic failure.
		switch (code) {
		case -99:
			Toast.makeText(ActivityForgetPassword.this,
					getString(R.string.toast_network), Toast.LENGTH_SHORT)
					.show();
			break;
		case 0:
			Toast.makeText(this, getString(R.string.toast_sendcode_success)+number, Toast.LENGTH_SHORT).show();
			break;
		case Integer.MAX_VALUE:
			break;
		default:
			Toast.makeText(this, getString(R.string.toast_sendcode_fail),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void changePasswd(int code, String errmsg) {
		MyProgressDialog.dismiss();
		switch (code) {
		case -99:
			Toast.makeText(ActivityForgetPassword.this,
					getString(R.string.toast_network), Toast.LENGTH_SHORT)
					.show();
			break;
		// 1102 gets its own code-failure message instead of the generic failure toast.
		case 1102:
			Toast.makeText(this, getString(R.string.toast_register_code_fail),
					Toast.LENGTH_SHORT).show();
			break;
		case 0:
			Toast.makeText(this,
					getString(R.string.toast_reset_passwd_success),
					Toast.LENGTH_SHORT).show();
			// Only the reset-login flow clears the saved password, posts shopPasswdChangeEId and
			// starts ActivityLogin before finishing; the forgot-password flow just finishes.
			if(!TextUtils.isEmpty(title)){
				SharePreferenceUtils.getInstance().setPasswd("");
				EventBus.getDefault().post(
						new MyEvent(EventUtils.shopPasswdChangeEId, null));
				Intent i=new Intent();
				i.setClass(this, ActivityLogin.class);
				startActivity(i);
			}
			finish();
			break;
		// Ignored without a toast, though the progress dialog has already been dismissed above.
		case Integer.MAX_VALUE:
			break;
		default:
			Toast.makeText(this, getString(R.string.toast_reset_passwd_fail),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
