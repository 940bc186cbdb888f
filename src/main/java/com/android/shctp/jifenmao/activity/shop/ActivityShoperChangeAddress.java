/*
 * Edits the shop's address. The field is prefilled from the shared shop info, and saving sends a
 * changed address to the presenter, whose result arrives in updataShopInfo. Success posts a
 * shop-update event carrying the returned data and closes the screen, and a logout event closes it
 * as well.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.iview.IShopUpdataView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

public class ActivityShoperChangeAddress extends BaseFragmentActivity implements IShopUpdataView {

	@InjectView(R.id.et_address)EditText et_address;
	@InjectView(R.id.guide_bar)GuideBar guideBar;
	private ShopFullInfo info;
	private ShopManagerPresenter presenter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_shop_address);
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		info = ShopDataUtils.getInstance().getShopInfo();
		// An empty or null stored address is prefilled as an empty string.
		et_address.setText(TextUtils.isEmpty(info.address)?"":info.address);
		guideBar.setCenterText(R.string.shop_address);
		guideBar.setRightViewVisible(true);
		guideBar.setRightText(R.string.save);
		presenter = new ShopManagerPresenter(this);
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	public void onEventMainThread(MyEvent event)
	{
		if(event != null) if(event.getId() == EventUtils.logoutEid) finish();
	}
	@OnClick(R.id.view_left)
	public void onFinish(){
		finish();
	}
	@OnClick(R.id.view_right)
	public void onSave(){
		// Checks run in order: empty input only shows a hint, unchanged input closes without a
		// request, and only then is the network checked.
		if (TextUtils.isEmpty(et_address.getText())){
			Toast.makeText(this, R.string.hit_input_shop_address, Toast.LENGTH_SHORT).show();
		}
		else if (et_address.getText().toString().equals(info.address))
		{
			// Reached only when the text matches info.address exactly. A null stored address never
			// matches, so any non-empty input goes on to be sent.
			finish();
		}
		else if (AndroidUtil.isNetworkAvailable(this))
		{
			MyProgressDialog.showDialog(this, getString(R.string.doing_modify), false);
			// The address is the only text argument; the other slots get -1, null, or
			// Double.MIN_VALUE for both coordinates.
			presenter.updataShopInfo(this, -1, -1, -1, -1, et_address.getText().toString(), Double.MIN_VALUE, Double.MIN_VALUE, -1, -1, null);
		}else Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void updataShopInfo(int errcode, String errmsg, ShopFullInfo data) {
		MyProgressDialog.dismiss();
		// 0 means success, -99 a network problem, and anything else a generic failure. The dialog
		// from onSave is dismissed first in every case.
		switch(errcode){
		case 0:
			EventBus.getDefault().post(new MyEvent(EventUtils.shopUpdataEId, data));
			Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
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
