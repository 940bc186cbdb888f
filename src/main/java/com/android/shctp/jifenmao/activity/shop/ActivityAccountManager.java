/*
 * Account screen for the current shop: it shows the shop name and its discount and offers rows to
 * switch shop, open more settings, reset the password and change the discount. Changing the
 * discount takes two steps. The first tap fetches the allowed rates through ShopManagerPresenter,
 * and the getScoreRebateList callback fills the adapter and opens the picker. A pick sends the new
 * rate, and the updataShopInfo callback refreshes the label and posts a shop-update event.
 * EventBus events close the screen on password change or logout and refresh the labels on a shop
 * switch.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityForgetPassword;
import com.android.shctp.jifenmao.activity.ActivityMore;
import com.android.shctp.jifenmao.adapter.DistcountListAdapter;
import com.android.shctp.jifenmao.iview.IScoreRebateList;
import com.android.shctp.jifenmao.iview.IShopUpdataView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.DiscontUtils;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.DiscontSelectDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ActivityAccountManager extends BaseActivity implements IShopUpdataView,IScoreRebateList {
	@InjectView(R.id.btn_change_shop)RelativeLayout btn_change_shop;
	@InjectView(R.id.btn_more)RelativeLayout btn_more;
	@InjectView(R.id.tv_current_shop)TextView tv_current_shop;
	@InjectView(R.id.tv_current_fali)TextView tv_current_fali;
	@InjectView(R.id.guide_bar)GuideBar bar;
	@InjectView(R.id.btn_shop_fanli)RelativeLayout btn_shop_fanli;
	@InjectView(R.id.btn_reset_passwd)RelativeLayout btn_reset_passwd;
	private ShopManagerPresenter presenter;
	/**
	 * The shop being shown. It starts from ShopDataUtils and is replaced by a shop-switch event or
	 * a successful update. It may be null, which the display code in onCreate and
	 * onEventMainThread turns into empty text.
	 */
	private ShopFullInfo shopInfo;
	/**
	 * Rates fetched from the presenter. The field is null until the first successful fetch, and
	 * changeShopDiscont uses that null to choose between fetching and showing the picker at once.
	 */
	private List<Double> rebatePercents;
	/**
	 * One adapter is shared by every picker dialog. It is created in onCreate with the current
	 * rate as the chosen item, filled when the rates arrive, and re-marked after a switch or an
	 * update.
	 */
	private DistcountListAdapter adapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manager);
		// Injection must run before the lines below, which read the bound TextViews and GuideBar.
		ButterKnife.inject(this);
		// The activity registers here and unregisters in onDestroy, so onEventMainThread receives
		// events only while the activity exists.
		EventBus.getDefault().register(this);
		presenter=new ShopManagerPresenter(this);
		// This also registers the activity as the rate-list view, next to the shop-update view
		// passed to the constructor.
		presenter.addScoreRebateView(this);
		shopInfo=ShopDataUtils.getInstance().getShopInfo();
		tv_current_shop.setText(shopInfo == null ? "" : shopInfo.name);
		tv_current_fali.setText(shopInfo == null ? "" : DiscontUtils.double2Percent(shopInfo.discount));
		bar.setCenterText(R.string.account_manager);
	    bar.setOnLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	    // The third argument is null, and entries are added later through addData in
	    // getScoreRebateList.
	    adapter = new DistcountListAdapter(this, shopInfo == null ? "" : DiscontUtils.double2Percent(shopInfo.discount),null);
	    
	}

	@OnClick(R.id.btn_change_shop)
	public void changeShop(){
		Intent i =new Intent();
		i.setClass(this, ActivityChangeShop.class);
		startActivity(i);
	}
	
	@OnClick(R.id.btn_reset_passwd)
	public void resetPasswd(){
		Intent i =new Intent();
		i.setClass(this, ActivityForgetPassword.class);
		i.putExtra("type", "reset");
		startActivity(i);
	}
	
	@OnClick(R.id.btn_shop_fanli)
	public void changeShopDiscont(){
		// The network is checked before either branch, so even a list that is already loaded is
		// not shown while offline.
		if (!AndroidUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.txt_bad_network), Toast.LENGTH_SHORT).show();
        } else {
        	// The first tap fetches the rates, and the dialog opens from the callback. Later taps
        	// reuse rebatePercents and open the dialog at once. A failed fetch leaves the field
        	// null, so the next tap tries again.
        	if (rebatePercents == null) {
				presenter.getScoreRebateList(this);
			} else {
				showSelectDialog();
			}
        }
	} 
	
	
	/**
	 * Each call builds a new dialog over the shared adapter, so the chosen mark set elsewhere
	 * carries over.
	 */
	private void showSelectDialog(){
		final DiscontSelectDialog selectDialog = new DiscontSelectDialog(this, R.style.mydialog);
		selectDialog.showView(getString(R.string.shop_fanli), adapter, new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String item = (String) parent.getItemAtPosition(position);
				// Picking the rate already in effect returns without a request. When no shop is
				// loaded, every pick goes through.
				if (shopInfo != null && item.equals(DiscontUtils.double2Percent(shopInfo.discount))) {
					return;
				}
				if (!AndroidUtil.isNetworkAvailable(ActivityAccountManager.this)) {
					Toast.makeText(ActivityAccountManager.this, R.string.toast_network,
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Items look like "NN%": drop the percent sign and turn it into a fraction
				int temp = Integer.parseInt(item.substring(0, item.length()-1));
				// Example: "85%" gives 85, and 85/100.0 gives 0.85. Dividing by 100.0 instead of
				// 100 keeps the result from truncating to 0.
				double discount = temp/100.0;
				// Only the discount is computed from the pick, and the other arguments are the
				// same fixed values on every call. The result comes back through
				// updataShopInfo(int, String, ShopFullInfo).
				presenter.updataShopInfo(ActivityAccountManager.this, -1L, -1L, -1L, -1L,null, Double.MIN_VALUE,Double.MIN_VALUE, discount, -1, null);
			}
		});
	}
	

	@OnClick(R.id.btn_more)
	public void more(){
		Intent i =new Intent();
		i.setClass(this, ActivityMore.class);
		startActivity(i);
	}
	
	/**
	 * The method runs on the main thread, so the TextViews can be changed directly. The three ids
	 * are checked independently, and an event matching none of them is ignored.
	 */
	public void onEventMainThread(MyEvent event) {
		if (event != null && event.getId() == EventUtils.shopPasswdChangeEId) {
			this.finish();
		}
		if (event != null && event.getId() == EventUtils.shopSwitchEId) {
			// A shop switch carries the new ShopFullInfo as its data. A null payload blanks both
			// labels and sets the chosen rate to empty text.
			shopInfo = (ShopFullInfo)event.getData();
			tv_current_shop.setText(shopInfo == null ? "" : shopInfo.name);
			tv_current_fali.setText(shopInfo == null ? "" : DiscontUtils.double2Percent(shopInfo.discount));
			adapter.setChoose(shopInfo == null ? "" : DiscontUtils.double2Percent(shopInfo.discount));
		}
		if (event != null && event.getId() == EventUtils.logoutEid) {
			this.finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void updataShopInfo(int errcode, String errmsg, ShopFullInfo data) {
		// Code 0 is success. Any other code shows a generic failure toast and leaves shopInfo and
		// the labels unchanged.
		switch (errcode) {
		case 0:
			Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
			shopInfo = data;
			tv_current_fali.setText(DiscontUtils.double2Percent(data.discount));
			adapter.setChoose(DiscontUtils.double2Percent(data.discount));
			// This activity does not handle shopUpdataEId itself, so the event only informs other
			// subscribers of the new shop data.
			EventBus.getDefault().post(new MyEvent(EventUtils.shopUpdataEId, data));
			break;
		default:
			Toast.makeText(this, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void getScoreRebateList(int errcode, String errmsg, List<Double> data) {
		switch (errcode) {
        case 0:
        	// Keeping the list here means later taps on the discount row skip the fetch.
        	rebatePercents = data;
			adapter.addData(DiscontUtils.doubles2Percent(rebatePercents));
			showSelectDialog();
            break;
        default:
            Toast.makeText(this, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
            break;
    }
	}

}
