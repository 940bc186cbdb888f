/*
 * Hosts a pull-to-refresh list run by UserInviteListController. createView inflates the layout,
 * and controller() builds a FragmentPullToRefreshListView that allows pulling from both ends,
 * binds it to the controller, asks it to start refreshing and puts it into rl_list as a child
 * fragment.
 */
package com.android.shctp.jifenmao.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.lib.ui.fragment.BaseFragment;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.presenter.UserInviteListController;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class FragmentTabMyIntegral extends BaseFragment {

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_tab_shopintegral, null);
		controller();
		return convertView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void controller() {
		FragmentPullToRefreshListView flv = new FragmentPullToRefreshListView();
		flv.setMode(PullToRefreshBase.Mode.BOTH);
		UserInviteListController ctrl = new UserInviteListController(getActivity());
		ctrl.bindFragmentPullToRefreshView(flv);
		// The refresh is requested before the child is attached. The transaction commit below runs
		// asynchronously, so the child's view exists only once the child fragment manager executes
		// it.
		flv.setRefreshing();
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.rl_list, flv);
		ft.commit();
	}

}
