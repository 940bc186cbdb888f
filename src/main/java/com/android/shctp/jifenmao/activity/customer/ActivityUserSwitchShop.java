/*
 * Lets the user switch into one of their shops. onCreate binds the views, creates a
 * ShopManagerPresenter with this activity as its IShopSwitchView, registers on the event bus and
 * loads the shop list from ShopDataUtils. On a shop click, onItemClick checks the network and the
 * stored gold info, shows a progress dialog and asks the presenter to switch. The presenter
 * replies through switchShop, which on success updates ShopDataUtils, posts a logout event and
 * opens ActivityHomeShop. A shop-password-change event closes the screen.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.shop.ActivityHomeShop;
import com.android.shctp.jifenmao.adapter.UserToShopListAdapter;
import com.android.shctp.jifenmao.iview.IShopSwitchView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ActivityUserSwitchShop extends BaseFragmentActivity implements AdapterView.OnItemClickListener, IShopSwitchView{
	@InjectView(R.id.guide_bar)
	GuideBar bar;
	@InjectView(R.id.rl_list)
	ListView rlList;
	private ShopManagerPresenter presenter;
	private UserToShopListAdapter mAdapter;
	private List<ShopFullInfo> shops;
	public UserFullInfo user;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_user_to_shop);
		ButterKnife.inject(this);
		presenter = new ShopManagerPresenter(this);
		EventBus.getDefault().register(this);
		shops = ShopDataUtils.getInstance().getMyShops();
		init();
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	public void onEventMainThread(MyEvent event){
			if ((event != null) && (event.getId() == EventUtils.shopPasswdChangeEId)) {
				finish();
			}
	}
	
	public void init(){
		bar.setCenterText("切换商家");
		bar.setOnLeftViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The adapter starts with no data: the shops are added first, and the customer entry is
		// appended last.
		mAdapter = new UserToShopListAdapter(this, null);
		rlList.setAdapter(mAdapter);
		mAdapter.addDatas(shops);
		// last entry switches back to the customer role
		ShopFullInfo temp = new ShopFullInfo();
		// The customer entry carries only a name, and onItemClick tells it apart from shops by
		// comparing against this same string resource.
		temp.name = getString(R.string.customer_select);
		mAdapter.addData(temp);
		rlList.setOnItemClickListener(this);

	}
	public void selectCustomer(){
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ShopFullInfo selectItem = (ShopFullInfo) parent.getItemAtPosition(position);
		// Clicking the customer entry takes neither branch, so it triggers no switch.
		if (!selectItem.name.equals(getString(R.string.customer_select))) {
		final	boolean isNetOk = AndroidUtil.isNetworkAvailable(this);
		if (!isNetOk) {
			Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT).show();
		}else{
			// The gold info must exist, because a successful switch writes the user's nick into
			// it.
			if (ShopDataUtils.getInstance().getGoldinfo() == null) {
				Toast.makeText(this, "无法切换，请重新登录", Toast.LENGTH_SHORT).show();
			}else{
				MyProgressDialog.showDialog(ActivityUserSwitchShop.this, getString(R.string.doing_switch), false);
				// The result comes back through switchShop(int, String, ShopFullInfo), which
				// closes the dialog opened above.
				presenter.switchShop(this, selectItem.id);
			}
		}
		}
	}
	@Override
	public void switchShop(int errcode, String errmsg, ShopFullInfo data) {
		// The dialog is dismissed before the branch, so it closes on every outcome.
		MyProgressDialog.dismiss();
		switch (errcode) {
		case 0:
			Toast.makeText(this, "切换成功", Toast.LENGTH_SHORT).show();
			// The nick is copied onto the current gold info before ShopDataUtils switches to the
			// new shop data.
			ShopDataUtils.getInstance().getGoldinfo().nick = MyApplication.getInstance().getUserInfo().nick;
			ShopDataUtils.getInstance().switchShop(data);
			Intent i = new Intent();
			i.setClass(ActivityUserSwitchShop.this, ActivityHomeShop.class);
			// closes the screens of the previous role
			EventBus.getDefault().post(new MyEvent(EventUtils.logoutEid, null));
			startActivity(i);
			finish();
			break;
		// Error code -99 gets the network toast; any other nonzero code gets a generic retry
		// message.
		case -99:
			Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(this, "切换失败请重试", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
