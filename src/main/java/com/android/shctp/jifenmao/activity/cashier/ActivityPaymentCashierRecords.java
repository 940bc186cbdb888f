/*
 * Lists the cashier's payment records in a pull-to-refresh list that loads in both directions.
 * onCreate sets up the guide bar, builds a FragmentPullToRefreshListView, binds a
 * RecordCashierController for the logged-in user to it, starts a refresh and places the fragment
 * in the content container. A logout MyEvent closes the screen, as on the other cashier screens.
 */
package com.android.shctp.jifenmao.activity.cashier;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.RecordCashierController;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

public class ActivityPaymentCashierRecords extends BaseFragmentActivity {

	@InjectView(R.id.guide_bar)
	GuideBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_payment_cashier_records);

		ButterKnife.inject(this);

		EventBus.getDefault().register(this);

		// The right-hand label is set and then hidden, so only the title and left view show.
		bar.setCenterText(R.string.payment_records);
		bar.setRightText(R.string.screen_out);
		bar.setRightViewVisible(false);

		FragmentPullToRefreshListView flv = new FragmentPullToRefreshListView();

		flv.setDividerLineVisible(false);
		flv.setMode(PullToRefreshBase.Mode.BOTH);

		// Needs a logged-in user: info.id is read with no null check.
		UserFullInfo info = MyApplication.getInstance().getUserInfo();
		RecordCashierController ctrl = new RecordCashierController(this, 3, info.id);
		// Binding comes before setRefreshing so the controller is attached when the first load
		// starts.
		ctrl.bindFragmentPullToRefreshView(flv);
		flv.setRefreshing();

		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		// A plain commit is used here in onCreate, before any state has been saved.
		ft.replace(R.id.content, flv);
		ft.commit();
	}

	@OnClick(R.id.view_left)
	public void onFinish() {
		finish();
	}

	public void onEventMainThread(MyEvent event) {
		if (event != null && event.getId() == EventUtils.logoutEid) {
			finish();
		}
	}

	/**
	 * Unregistering here matches the register call in onCreate, so events stop once the screen is
	 * gone.
	 */
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
