/*
 * Binds ActivityChangeName's name field and guide bar from its layout by id, and reset nulls both
 * fields. A missing view makes findRequiredView fail, and the description string names the field
 * in that message.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityChangeName$$ViewInjector<T extends ActivityChangeName> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
  }

  @Override public void reset(T target) {
    target.etName = null;
    target.bar = null;
  }
}
