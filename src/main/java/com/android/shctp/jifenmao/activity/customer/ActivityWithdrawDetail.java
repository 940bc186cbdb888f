/*
 * Shows a pull-to-refresh detail list under a guide bar. onCreate binds the bar, registers on the
 * event bus and calls init, which sets the back button and title and then calls controller.
 * controller builds the list fragment, binds a ScoreDetailListController to it and places it in
 * the container. Shop-password-change and logout events close the screen, and onDestroy
 * unregisters.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.presenter.ScoreDetailListController;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

public class ActivityWithdrawDetail extends BaseFragmentActivity {
	@InjectView(R.id.guide_bar)
	GuideBar bar;
	private FragmentPullToRefreshListView fRefreshListView;
	private FragmentManager fm;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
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
	/**
	 * The two ids are checked separately, and either one finishes the activity.
	 */
	public void onEventMainThread(MyEvent event){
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

	public void init(){
		bar.setOnLeftViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.setCenterText("明细");
		controller();
	}
	/**
	 * Replaces any list fragment in the container, also one restored after recreation; init()
	 * calls it once.
	 */
	public void controller() {
		fRefreshListView = new FragmentPullToRefreshListView();
		// Mode.BOTH allows pulling from both the top and the bottom of the list.
		fRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		ScoreDetailListController ctrl = new ScoreDetailListController(this,"3","2");
		// The controller is bound and refreshing is requested before the transaction, so the
		// fragment is already set up when it attaches.
		ctrl.bindFragmentPullToRefreshView(fRefreshListView);
		fRefreshListView.setRefreshing();
		fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.container_fragment, fRefreshListView);
		// commit is asynchronous: the fragment is attached on a later pass of the main thread, not
		// before this method returns.
		ft.commit();
	}
}
