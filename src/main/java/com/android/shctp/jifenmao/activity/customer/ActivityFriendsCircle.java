/*
 * Shows rows of FriendData in a pull-to-refresh fragment under a bar whose right text opens
 * ActivityRecommend. onCreate injects views, registers with EventBus and calls init, which sets up
 * the bar and then calls controller. controller binds a FriendsCircleListController to a new list
 * fragment, starts a refresh and places the fragment in container_fragment. Item taps come back
 * through onClick, which shows the item's lower users in a FragmentLowerUsers dialog, and
 * shop-password-change or logout events close the screen.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.fragment.FragmentLowerUsers;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.FriendData;
import com.android.shctp.jifenmao.presenter.FriendsCircleListController;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

public class ActivityFriendsCircle extends BaseFragmentActivity implements
		FriendsCircleListController.onClickConstansListener {

	@InjectView(R.id.guide_bar)
	GuideBar bar;
	private FragmentPullToRefreshListView fRefreshListView;
	/**
	 * Set in controller and reused by onClick to show the dialog, so onClick relies on controller
	 * having run first.
	 */
	private FragmentManager fm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout used here must hold both guide_bar and container_fragment, because inject and
		// controller look them up.
		setContentView(R.layout.activity_withdraw_detail);
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		init();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(MyEvent event) {

		if (event != null) {
			if (event.getId() == EventUtils.shopPasswdChangeEId) {
				finish();
			}
		}

		if (event != null) {
			if (event.getId() == EventUtils.logoutEid) {
				finish();
			}
		}

	}

	public void init() {
		bar.setOnLeftViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.setCenterText("我的朋友圈");
		bar.setRightText("充值明细");
		bar.setOnRightViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(ActivityFriendsCircle.this,
						ActivityRecommend.class);
				// The string extra "lower_detail" under the key "type" is the only input this
				// launch passes.
				it.putExtra("type", "lower_detail");
				startActivity(it);
			}
		});
		controller();
	}

	public void controller() {
		fRefreshListView = new FragmentPullToRefreshListView();
		fRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		fRefreshListView.setCacheColorHint(android.R.color.transparent);
		// The activity is passed as both arguments; as the onClickConstansListener it receives
		// item taps in onClick.
		FriendsCircleListController ctrl = new FriendsCircleListController(this,
				this);
		ctrl.bindFragmentPullToRefreshView(fRefreshListView);
		// setRefreshing is called before the transaction, so the fragment starts out in its
		// refreshing state.
		fRefreshListView.setRefreshing();
		fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// This uses replace rather than add, so a list fragment restored after recreation is
		// swapped for this one instead of stacking under it.
		ft.replace(R.id.container_fragment, fRefreshListView);
		ft.commit();
	}

	@Override
	public void onClick(FriendData item) {
		// A null item, a null list or an empty list shows nothing, so an empty dialog never
		// appears.
		if (item != null && item.lowerUsers != null && item.lowerUsers.size() > 0) {
			FragmentLowerUsers dframent = new FragmentLowerUsers();
			dframent.setData(item.lowerUsers);
			dframent.show(fm,null);
		}
	}
}
