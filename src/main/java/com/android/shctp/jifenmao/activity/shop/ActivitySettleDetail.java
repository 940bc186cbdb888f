/*
 * Lists settlement records in a pull-to-refresh list fragment. The fragment is handed to
 * SettleDetailController, which is built with this activity as its IShopSettleListView and reports
 * loads through getSettleList. Logout events from EventBus close the screen.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.SettleListAdapter;
import com.android.shctp.jifenmao.iview.IShopSettleListView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.Settlement;
import com.android.shctp.jifenmao.presenter.SettleDetailController;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 
 * 结算明细界面
 * 
 */
public class ActivitySettleDetail extends BaseFragmentActivity implements
		IShopSettleListView {

	@InjectView(R.id.guide_bar)
	GuideBar bar;

	private SettleListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_settle_detail);
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		this.bar.setCenterText(R.string.settle_detail);
		this.bar.setRightViewVisible(false);

		FragmentPullToRefreshListView flv = new FragmentPullToRefreshListView();
		flv.setDividerLineVisible(false);
		// BOTH lets the list be pulled from the top and from the bottom.
		flv.setMode(PullToRefreshBase.Mode.BOTH);

		SettleDetailController ctrl = new SettleDetailController(this);

		// The controller is bound and refreshing is requested before the fragment is added, so the
		// first load starts from the controller's binding.
		ctrl.bindFragmentPullToRefreshView(flv);

		flv.setRefreshing();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		// replace removes any fragment already in R.id.content. commit is asynchronous, so the
		// list appears after onCreate returns.
		ft.replace(R.id.content, flv);

		ft.commit();

	}

	@OnClick(R.id.view_left)
	public void onFinish() {
		finish();
	}

	/**
	 * Error 0 appends the page to this screen's adapter, if it has one (the controller fills the
	 * list), -99 means no network, and any other code shows a generic failure toast.
	 */
	@Override
	public void getSettleList(int error, String errmsg, PageInfo pageInfo,
			List<Settlement> data) {
		switch (error) {
		case 0:
			if (this.adapter != null)
				this.adapter.addData(data);
			break;
		case -99:
			// 网络不可用
			Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			Toast.makeText(this, R.string.toast_option_fail, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
	
	
	/**
	 * Logout from any screen closes this one too; all other events are ignored.
	 */
	public void onEventMainThread(MyEvent event) {
		if (null != event) {
			if (event.getId() == EventUtils.logoutEid) {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, so no further bus events reach this activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
