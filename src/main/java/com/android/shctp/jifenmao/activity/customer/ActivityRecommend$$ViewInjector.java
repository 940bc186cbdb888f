/*
 * Binds ActivityRecommend's guide bar field from the inflated layout and sends share button clicks
 * to its share method through a DebouncingOnClickListener, which drops rapid repeat clicks. A
 * layout missing either id fails at inject time with the quoted description.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityRecommend$$ViewInjector<T extends ActivityRecommend> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.btn_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.share();
      }
    });
  }

  /**
   * Clears only the bar field; the share listener stays attached to its view.
   */
  @Override public void reset(T target) {
    target.bar = null;
  }
}
