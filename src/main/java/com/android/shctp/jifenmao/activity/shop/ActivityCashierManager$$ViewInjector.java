/*
 * Binds the cashier list screen's ListView and GuideBar into ActivityCashierManager during
 * ButterKnife.inject and nulls both in reset. No click handlers are bound here; the activity sets
 * its own bar and item listeners after injection.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

/**
 * shop Cashier management view ;<br>
 * 收银员管理界面view构造
 * 
 * 
 */
public class ActivityCashierManager$$ViewInjector<T extends ActivityCashierManager> implements
		ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
	
		view = (View) finder.findRequiredView(source, R.id.listview,
				"field 'listview'");
		target.listview = finder.castView(view, R.id.listview,
				"field 'listview'");
		view = (View) finder.findRequiredView(source, R.id.guide_bar,
				"field 'bar'");
		target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
		
		
	}

	@Override
	public void reset(T target) {
		target.listview = null;
		target.bar = null;
		
	}
	
}
