/*
 * Lists the shop's cashiers and opens the detail or add screen from them. The list starts from the
 * cashiers cached in ShopDataUtils and is fetched through CashierManagerPresenter only when that
 * cache is null or empty, with the reply handled in getCashier. Add and delete events posted over
 * EventBus by other screens update the adapter in place, and a logout event closes the screen.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.CashierListAdapter;
import com.android.shctp.jifenmao.iview.ICashierView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;
import com.android.shctp.jifenmao.presenter.CashierManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * shop Cashier management;<br>
 * 商家收银员管理
 * 
 * 
 */
public class ActivityCashierManager extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener, ICashierView{
	@InjectView(R.id.listview)ListView listview;//所展示的列表
	@InjectView(R.id.guide_bar)GuideBar bar;//顶部导航栏

	private CashierListAdapter adapter;
	private List<UserSimpleInfo> cashier;
	private CashierManagerPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashier_manager);
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		presenter=new CashierManagerPresenter(this);
		
		bar.setCenterText(R.string.cashier_manager);
		bar.setOnLeftViewClickListener(this);
		// Both bar sides report to onClick, which tells them apart by the ids view_left and
		// view_right.
		bar.setOnRightViewClickListener(this);

		//获取收银员
		cashier=ShopDataUtils.getInstance().getCashiers();
		//初始化收银员adapter
		adapter=new CashierListAdapter(this,null);
		adapter.addData(cashier);
		listview.setAdapter(adapter);
		// A non-empty cache skips the request; with an empty cache and no network, the list stays
		// empty and only a toast is shown.
		if(cashier==null||cashier.size()==0){
			if(AndroidUtil.isNetworkAvailable(this)){
				MyProgressDialog.showDialog(this, getString(R.string.doing_get), false);
				presenter.getCashiers(this);
			}else{
				Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT).show();
			}
		}

		listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserSimpleInfo item=(UserSimpleInfo) parent.getItemAtPosition(position);
		Intent i= new Intent();
		i.setClass(this, ActivityCashierDetail.class);
		// Sent as the "cashier" extra, which ActivityCashierDetail reads back with
		// getSerializableExtra.
		i.putExtra("cashier",item);
		startActivity(i);
	}
	
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.view_left){
			finish();
		}else if(v.getId()==R.id.view_right){
			Intent i= new Intent();
			i.setClass(this, ActivityAddCashier.class);
			startActivity(i);
		}
	}
	//添加删除收银员后
	public void onEventMainThread(MyEvent event){
		//添加一个收银员
		if(event!=null&&(event.getId()==EventUtils.cashierAddEId)) {
			// The event data is cast to UserSimpleInfo and added to the adapter without fetching
			// the list again.
			UserSimpleInfo item=(UserSimpleInfo) event.getData();
			adapter.addItem(item);
		}
		//删除一个收银员
		if(event!=null&&(event.getId()==EventUtils.cashierDelEId)) {
			// Posted by ActivityCashierDetail after a successful delete, carrying the removed
			// cashier.
			UserSimpleInfo item=(UserSimpleInfo) event.getData();
			adapter.delItem(item);
		}
		if(event!=null&&(event.getId()==EventUtils.logoutEid)){
			finish();
		}
	}

	
	//返回获取收银员结果
	@Override
	public void getCashier(int errcode, String errmsg,
			List<UserSimpleInfo> data) {
		// On errcode 0 the fetched list is cached in ShopDataUtils, so a later opening of this
		// screen can use it, and is then added to the adapter; -99 and other codes only show a
		// toast.
		MyProgressDialog.dismiss();
		switch(errcode){
		case 0:
			ShopDataUtils.getInstance().setCashiers(data);
			adapter.addData(data);
			break;
		case -99:
			Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(this, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/**
	 * Adding and deleting happen on other screens and reach this one as events, so these callbacks
	 * are empty.
	 */
	@Override
	public void addCashier(int errcode, String errmsg, UserSimpleInfo data) {}


	@Override
	public void delCashier(int errcode, String errmsg, UserSimpleInfo data) {}


	@Override
	public void updataCashier(int errcode, String errmsg, UserSimpleInfo data) {}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
