/*
 * Copies the guide bar and radio group of the recommend-points screen from the source view
 * hierarchy into the activity's fields, and clears both fields again on reset.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

public class ActivityIntegralRecommend$$ViewInjector<T extends com.android.shctp.jifenmao.activity.customer.ActivityIntegralRecommend>  implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radio'");
    target.radio = finder.castView(view, R.id.radioGroup, "field 'radio'");
  }

  @Override public void reset(T target) {
    target.bar = null;
    target.radio = null;
  }
}
