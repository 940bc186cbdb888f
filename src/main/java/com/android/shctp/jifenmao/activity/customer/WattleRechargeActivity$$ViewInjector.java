/*
 * Binds the recharge screen's views for ButterKnife. inject looks up four required views by id,
 * casts each into the matching field of the target activity, and gives the confirm button a click
 * listener that calls change(). reset clears those four fields again.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class WattleRechargeActivity$$ViewInjector<T extends WattleRechargeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so the layout has to contain every id used here.
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.tv_jfen, "field 'tv_jfen'");
    target.tv_jfen = finder.castView(view, R.id.tv_jfen, "field 'tv_jfen'");
    view = finder.findRequiredView(source, R.id.tv_wallet, "field 'tv_wallet'");
    target.tv_wallet = finder.castView(view, R.id.tv_wallet, "field 'tv_wallet'");
    view = finder.findRequiredView(source, R.id.et_point, "field 'et_point'");
    target.et_point = finder.castView(view, R.id.et_point, "field 'et_point'");
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'change'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched, so a fast double tap runs change() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.change();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set on the confirm button stays attached to
   * that view.
   */
  @Override public void reset(T target) {
    target.bar = null;
    target.tv_jfen = null;
    target.tv_wallet = null;
    target.et_point = null;
  }
}
