/*
 * Binds the guide bar and shop list of ActivityUserSwitchShop. inject finds each view by resource
 * id, fails with the quoted field name if it is absent, casts it and stores it on the target.
 * reset clears both fields.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityUserSwitchShop$$ViewInjector<T extends ActivityUserSwitchShop> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = (GuideBar) finder.castView(view, R.id.guide_bar, "field 'bar'");
    view = (View) finder.findRequiredView(source, R.id.rl_list, "field 'rlList'");
    target.rlList = (ListView) finder.castView(view, R.id.rl_list, "field 'rlList'");
  }

  @Override public void reset(T target) {
    target.bar = null;
    target.rlList = null;
  }
}
