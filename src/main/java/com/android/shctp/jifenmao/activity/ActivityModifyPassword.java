/*
 * Lets a logged-in user change the password. resetPasswd checks the three fields locally, shows a
 * progress dialog and hands the old and new passwords to ResetPasswordPresenter, which reports
 * back through changePasswd. On success every stored login trace is cleared, a logout event tells
 * other screens to close, and the login screen opens. The screen stays on EventBus for its
 * lifetime and closes on a logout event.
 */
package com.android.shctp.jifenmao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.android.shctp.jifenmao.iview.IPasswdView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.presenter.ResetPasswordPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ActivityModifyPassword extends BaseActivity implements IPasswdView{
	@InjectView(R.id.et_new_passwd)EditText et_new_passwd;
	@InjectView(R.id.et_new_passwd_again)EditText et_new_passwd_again;
	@InjectView(R.id.guide_bar)GuideBar guideBar;
	@InjectView(R.id.et_old_passwd)EditText et_old_passwd;
	/**
	 * Created in onCreate with this activity as its view, so modifyPasswd results arrive in
	 * changePasswd.
	 */
	private ResetPasswordPresenter presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_passwd);
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		guideBar.setCenterText(R.string.reset_login_passwd);
		presenter=new ResetPasswordPresenter(this);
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

	public void onEventMainThread(MyEvent event)
	{				
		if (event != null && event.getId() == EventUtils.logoutEid)
		{
			finish();
		}
	}
	@OnClick({R.id.btn_reset_passwd})
	public void resetPasswd(){
		if(TextUtils.isEmpty(et_old_passwd.getText())){
			Toast.makeText(this, "原密码为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(et_new_passwd.getText())||TextUtils.isEmpty(et_new_passwd_again.getText())){
			Toast.makeText(this, "新密码为空",Toast.LENGTH_SHORT).show();
			return;
		}
		String npw_again=et_new_passwd_again.getText().toString();
		String opw=et_old_passwd.getText().toString();
		String npw=et_new_passwd.getText().toString();
		if(!npw_again.equals(npw)){
			Toast.makeText(this, "两次新密码不相同", Toast.LENGTH_SHORT).show();
			return;
		}
		if(npw_again.length()<8){
			Toast.makeText(this, "请输入至少8位密码", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!opw.equals(SharePreferenceUtils.getInstance().getPasswd())){
			Toast.makeText(this, "原密码错误", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!AndroidUtil.isNetworkAvailable(this)){
			Toast.makeText(this, getString(R.string.toast_network), Toast.LENGTH_SHORT).show();
			return;
		}
		MyProgressDialog.showDialog(this,getString(R.string.doing_commit), false);
		presenter.modifyPasswd(this,opw,npw);
	}

	@Override
	public void sendCode(int code, String number) {
		
	}

	@Override
	public void changePasswd(int code, String errmsg) {
		MyProgressDialog.dismiss();
		switch(code){
		case -99:
			Toast.makeText(this, getString(R.string.toast_network), Toast.LENGTH_SHORT).show();
			break;
		case 0://修改成功!
			Toast.makeText(this, getString(R.string.toast_reset_passwd_success), Toast.LENGTH_SHORT).show();
			SharePreferenceUtils.getInstance().setPasswd("");
			MyApplication.getInstance().setUserInfo(null);
			FileUtil.deleteFile(new File(getFilesDir(),"logininfo"));
			SharePreferenceUtils.getInstance().clear();
			ShopDataUtils.getInstance().clear();
			// The event is posted before the new login screen starts, so that screen is not yet
			// registered and is not closed by it. Screens already listening for the event,
			// including any older login screen, finish.
			EventBus.getDefault().post(new MyEvent(EventUtils.logoutEid, null));			
			//修改后密退出重新登录
			Intent i=new Intent();
			i.setClass(this, ActivityLogin.class);
			startActivity(i);
			this.finish();
			break; 
		case 1102:
			Toast.makeText(this, getString(R.string.toast_register_code_fail), Toast.LENGTH_SHORT).show();
			break;
		case Integer.MAX_VALUE:
			break;
		default:Toast.makeText(this, getString(R.string.toast_reset_passwd_fail), Toast.LENGTH_SHORT).show();
			break;				
		}
	}
		
}
