/*
 * Lets a shop owner enter the bank name, card holder and card number, optionally attach a cropped
 * license photo, and submit them through ShopManagerPresenter. commit validates the inputs and
 * starts the request, and the reply is handled in bindAccount, which caches the returned
 * ShopAccount in ShopDataUtils and moves on to ActivitySettleAccount. The chosen photo is kept in
 * photofs, filled by the listener installed in addLicense and cleared by delLicense. A logout
 * event received over EventBus closes the screen, and the registration made in onCreate is removed
 * in onDestroy.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivitySetAvatar;
import com.android.shctp.jifenmao.iview.IShopBindView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopAccount;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ActivityBindCash extends BaseFragmentActivity implements IShopBindView {
	
	@InjectView(R.id.guide_bar)GuideBar bar;
	@InjectView(R.id.et_card_name)EditText et_card_name;//卡主名
	@InjectView(R.id.btn_add_business_license)LinearLayout btn_addlicense;//许可证view
	@InjectView(R.id.iv_license)ImageView iv_license;//许可证图片
	@InjectView(R.id.layout_business_license)RelativeLayout layout_business_license;//许可证布局
	@InjectView(R.id.et_bank_name)EditText et_bank_name;//开户行
	@InjectView(R.id.et_card_num)EditText et_card_num;//银行卡号
	@InjectView(R.id.btn_delete_license)ImageView btn_delete_license;//删除许可证按钮
	
	/**
	 * Null until a photo is chosen; commit passes it on as is, so a submission without a license
	 * sends null.
	 */
	private File photofs;//许可证文件
	private ShopManagerPresenter presenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_card);
		presenter=new ShopManagerPresenter(this);
		EventBus.getDefault().register(this);
		ButterKnife.inject(this);
		
		bar.setRightViewVisible(false);
		bar.setCenterText(R.string.shop_bind_card);
		// Exactly one of the add button and the license preview is visible at a time; onCreate,
		// delLicense and the photo listener keep that pairing.
		btn_addlicense.setVisibility(View.VISIBLE);
		layout_business_license.setVisibility(View.GONE);
		
	}
	public void onEventMainThread(MyEvent event){
		if(event!=null&&(event.getId()==EventUtils.logoutEid)){
			finish();
		}
	}


	@OnClick(R.id.btn_delete_license)
	public void delLicense(){
		photofs=null;
		btn_addlicense.setVisibility(View.VISIBLE);
		layout_business_license.setVisibility(View.GONE);
	}
	@OnClick(R.id.btn_add_business_license)
	public void addLicense() {
		// 裁剪营业执照
		ActivitySetAvatar.l = new ActivitySetAvatar.OnGetPhotoFinishListener() {
			@Override
			public void OnGetPhotoFinish(File photo) {
				photofs=photo;
				String url ="file://"+photo.getPath();
				ImageLoader.getInstance().displayImage(url, iv_license);
				btn_addlicense.setVisibility(View.GONE);
				layout_business_license.setVisibility(View.VISIBLE);
			}
		};
		// The listener was stored in ActivitySetAvatar's static field l before this launch, and
		// each click replaces the one stored earlier.
		Intent i = new Intent();
		i.setClass(this, ActivitySetAvatar.class);
		i.putExtra("size", 1);
		i.putExtra("mode", "cut");
		startActivity(i);
	}
	
	@OnClick(R.id.btn_commit)
	public void commit(){
		// Checks run in a fixed order and stop at the first failure, each with its own toast: bank
		// name, card holder, empty card number, card number shorter than 16 characters, then
		// network. A 15-character number is rejected here, while 16 or more goes on to the network
		// check.
		if(TextUtils.isEmpty(et_bank_name.getText())){
			Toast.makeText(this, R.string.toast_bank_name, Toast.LENGTH_SHORT).show();
			return;
		}else if(TextUtils.isEmpty(et_card_name.getText())){
			Toast.makeText(this, R.string.toast_card_name, Toast.LENGTH_SHORT).show();
			return;
		}else if(TextUtils.isEmpty(et_card_num.getText())){
			Toast.makeText(this, R.string.toast_card_num, Toast.LENGTH_SHORT).show();
			return;
		}else if(et_card_num.getText().toString().length()<16){
			Toast.makeText(this, R.string.toast_card_num_right, Toast.LENGTH_SHORT).show();
			return;
		}else if(AndroidUtil.isNetworkAvailable(this)) {
			// The progress dialog cannot be cancelled and stays up until bindAccount dismisses it.
			MyProgressDialog.showDialog(this,getString(R.string.doing_commit),false);
			presenter.bindAccount(this, et_bank_name.getText().toString(), 
					et_bank_name.getText().toString(), et_card_num.getText().toString(),
					et_card_name.getText().toString(), photofs,"png");
		}else{
			Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT).show();
			return;
		}
	}
	@OnClick(R.id.view_left)
	public void onFinish(){
		finish();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	


	@Override
	public void bindAccount(int errcode, String errmsg, ShopAccount data) {
		// The dialog opened in commit is dismissed first in every branch. On errcode 0 the account
		// is cached and ActivitySettleAccount starts with status true before this screen finishes;
		// -99 shows the network toast and any other code the generic failure toast, leaving the
		// form open for another try.
		MyProgressDialog.dismiss();
		switch(errcode){
		case 0:
			ShopDataUtils.getInstance().setShopAccount(data);
			Intent i = new Intent();
			i.putExtra("status", true);
			i.setClass(this,ActivitySettleAccount.class);
			startActivity(i);
			finish();
			break;
		case -99:
			Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(this, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
