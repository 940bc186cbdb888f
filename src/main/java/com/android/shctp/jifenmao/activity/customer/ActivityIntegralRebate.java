/*
 * Shows a refreshable list fed by a RebateListController under a titled guide bar, with a share
 * button that opens ActivityShare. onCreate injects views, registers with EventBus and calls init.
 * init sets the title and back action, then calls controller, which creates the list fragment,
 * binds it, starts a refresh and puts it into rl_list. Shop-password-change and logout events
 * finish the screen, and onDestroy unregisters.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.presenter.RebateListController;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

public class ActivityIntegralRebate extends BaseFragmentActivity {

	@InjectView(R.id.guide_bar)
	GuideBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_rebate);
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

	/**
	 * init calls this once; each further call would build a new controller and fragment.
	 */
	public void controller() {
		FragmentPullToRefreshListView flv = new FragmentPullToRefreshListView();
		flv.setMode(PullToRefreshBase.Mode.BOTH);
		RebateListController ctrl = new RebateListController(this);
		ctrl.bindFragmentPullToRefreshView(flv);
		flv.setRefreshing();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// replace swaps out whatever fragment rl_list holds, so repeated calls leave one list
		// instead of stacking them.
		ft.replace(R.id.rl_list, flv);
		ft.commit();
	}

	private void init() {
		bar.setCenterText("消费积分");
		bar.setOnLeftViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		controller();
	}

	@OnClick(R.id.btn_share)
	public void shareApp() {
		Intent it = new Intent();
		it.setClass(this, ActivityShare.class);
		startActivity(it);
	}

}
