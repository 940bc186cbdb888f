/*
 * Runs the login screen. It checks the typed account and password, sends them through
 * LoginPresenter and may re-bind the push client id through UserModel.bindCid. It then publishes
 * the returned user where the app reads it and opens the home screen that matches the user type. A
 * progress dialog stays up until skip or a failure path dismisses it. The screen stays on the
 * default EventBus from onCreate to onDestroy and closes itself on a registration, shop-choice or
 * logout event.
 */
package com.android.shctp.jifenmao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.cashier.ActivityHomeCashier;
import com.android.shctp.jifenmao.activity.shop.ActivityShoperLogin;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.SimpleResult;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.LoginPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SerializeFileUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class ActivityLogin extends BaseActivity {
	@InjectView(R.id.et_account)
	EditText account;
	@InjectView(R.id.et_passwd)
	EditText passwd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		EventBus.getDefault().register(this);
		ButterKnife.inject(this);
		// Prefills the last stored account so only the password needs typing; an empty value
		// leaves the field as the layout sets it.
		String munber=SharePreferenceUtils.getInstance().getAccount();
		if(!TextUtils.isEmpty(munber)){
			account.setText(munber);
		}
	}

	@OnClick({R.id.tv_forgetpw})
	public void forgetPassword()
	{
		Intent i = new Intent();
		i.setClass(this, ActivityForgetPassword.class);
		startActivity(i);
	}
	
	@OnClick({R.id.tv_register})
	public void register()
	{
		Intent i = new Intent();
		i.setClass(this, ActivityRegiter.class);
		startActivity(i);
	}
	@OnClick({R.id.btn_login})
	public void onlogin(){
		// Both checks run before the dialog appears, so being offline or leaving a field empty
		// only shows a toast and sends no request.
		if(!AndroidUtil.isNetworkAvailable(this)){
			Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(account.getText())||TextUtils.isEmpty(passwd.getText())){
			Toast.makeText(this, R.string.toast_login_empt, Toast.LENGTH_SHORT).show();
			return;
		}
		MyProgressDialog.showDialog(this,getString(R.string.doing_login), false);
		// The result comes back through this listener: onSuccess moves on, and both error
		// callbacks clear the password field and show the same failure toast.
		LoginPresenter.getInstance().login(account.getText().toString(), passwd.getText().toString(), new LoginPresenter.OnLoginListener("", 0L) {

			@Override
			public void onSuccess(Result result,final UserFullInfo data) {
				//修改个推id
				if(MyApplication.getInstance().isRefleshCid){
					MyApplication.getInstance().isRefleshCid=false;
					updataCid(data);
				}else{
					MyProgressDialog.dismiss();
					skip(data);
					
				}
			}
			@Override
			public void onProtocolError(Result result) {
				MyProgressDialog.dismiss();
				passwd.setText("");
				Toast.makeText(ActivityLogin.this, ActivityLogin.this.getString(R.string.toast_login_fail), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFinish() {
				MyProgressDialog.dismiss();
			}
			
			@Override
			public void onError(RetrofitError error) {
				MyProgressDialog.dismiss();
				passwd.setText("");
				Toast.makeText(ActivityLogin.this, ActivityLogin.this.getString(R.string.toast_login_fail), Toast.LENGTH_SHORT).show();
			}
			
		});
	}
	
	/**
	 * EventBus finds this handler by its onEventMainThread name, so renaming it stops delivery.
	 * Any of the three ids closes the screen, which is how it leaves after a separate
	 * registration, shop-choice or logout flow.
	 */
	public void onEventMainThread(MyEvent event)
	{
		if(event!=null&&event.getId()==EventUtils.registerLoginEId)
		{
			finish();
		}
		if (event != null && event.getId() == EventUtils.shopchooseLoginSuccess)
		{
			finish();
		}			
		if (event != null && event.getId() == EventUtils.logoutEid)
		{
			finish();
		}
	}
	@Override
	protected void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	private void updataCid(final UserFullInfo data) {
		UserModel model=new UserModel();
		final String gt_id=MyApplication.getInstance().cid;
		String accessToken=SharePreferenceUtils.getInstance().getAccess_Token();
		// bindCid takes the time in whole seconds, so 12,345 ms becomes 12.
		long time=System.currentTimeMillis()/1000;
		model.bindCid(accessToken, gt_id, time, new BaseProtocolCallback<SimpleResult>(){

			@Override
			public void onSuccess(Result result, SimpleResult src) {
				MyProgressDialog.dismiss();
				MyApplication.getInstance().isRefleshCid=false;
				SharePreferenceUtils.getInstance().setGeTuiId(gt_id);
				skip(data);
			}

			@Override
			public void onProtocolError(Result result) {
				MyProgressDialog.dismiss();
				passwd.setText("");
				Toast.makeText(ActivityLogin.this, ActivityLogin.this.getString(R.string.toast_login_fail), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				MyProgressDialog.dismiss();
			}
			
			@Override
			public void onError(RetrofitError error) {
				MyProgressDialog.dismiss();
				passwd.setText("");
				Toast.makeText(ActivityLogin.this, ActivityLogin.this.getString(R.string.toast_login_fail), Toast.LENGTH_SHORT).show();
			}
			
		});
	}
	/**
	 * Copies userType into loginType, then publishes the user to MyApplication and ShopDataUtils
	 * before any next screen starts, so that screen finds the data already set.
	 */
	private void skip(UserFullInfo data) {
		//设置当前是什么用户登录
		data.loginType=data.userType;
		MyApplication.getInstance().setUserInfo(data);
		MyApplication.getInstance().isLogined=true;
		ShopDataUtils.getInstance().setGoldinfo(data);
			ShopDataUtils.getInstance().setMyShops(data.shops);
		Toast.makeText(this, getString(R.string.toast_login_success), Toast.LENGTH_SHORT).show();
		Intent i=new Intent();
		// Types 1 and 3 save the user to the "logininfo" file, which the logout and
		// password-change screens delete, and then replace this screen. Type 2 opens
		// ActivityShoperLogin without saving, and this screen stays open until an event handled in
		// onEventMainThread closes it. Any other type only shows the success toast and stays here.
		switch(data.userType){
		case 1:
			SerializeFileUtils.serializeObject(data, "logininfo");
			i.setClass(ActivityLogin.this, ActivityHome.class);
			startActivity(i);
			ActivityLogin.this.finish();
			break;
		case 2:
			i.setClass(ActivityLogin.this, ActivityShoperLogin.class);
			startActivity(i);
			break;
		case 3:
			SerializeFileUtils.serializeObject(data, "logininfo");
			i.setClass(ActivityLogin.this, ActivityHomeCashier.class);
			i.putExtra("shopinfo",data.shops.get(0));
			startActivity(i);
			ActivityLogin.this.finish();
			break;
		}		
	}
}
