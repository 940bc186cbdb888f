/*
 * Binds the three input fields and the guide bar of ActivityChangeReceiveInfo. Each id is looked
 * up with findRequiredView, which fails if the layout lacks it, and cast into the matching field.
 * reset nulls all four fields, so the activity stops referring to its views after unbinding.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityChangeReceiveInfo$$ViewInjector<T extends ActivityChangeReceiveInfo> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
    // Lookups search only this source, so sharing the et_name id with the change-name layout does
    // not clash.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
  }

  @Override public void reset(T target) {
    target.etPhone = null;
    target.etAddress = null;
    target.bar = null;
    target.etName = null;
  }
}
