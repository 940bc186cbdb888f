/*
 * Binds the pension-insurance prize screen to an ActivityOldInsurance instance. inject finds seven
 * required views and casts each into the matching field; et_point is cast as a plain TextView. It
 * then attaches debouncing click listeners that call add_point, commit and del_point. reset nulls
 * the seven fields. It must run after the layout is set and before the activity reads any field.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityOldInsurance$$ViewInjector<T extends com.android.shctp.jifenmao.activity.customer.ActivityOldInsurance> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted member, when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tv_jifen'");
    target.tv_jifen = (TextView) finder.castView(view, R.id.tv_jifen, "field 'tv_jifen'");
    view = finder.findRequiredView(source, R.id.et_point, "field 'et_point'");
    // Cast to TextView to match the field's declared type, so the activity only reads and writes
    // its text.
    target.et_point = (TextView) finder.castView(view, R.id.et_point, "field 'et_point'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = (EditText) finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = (GuideBar) finder.castView(view, R.id.guide_bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.et_identify, "field 'et_identify'");
    target.et_identify = (EditText) finder.castView(view, R.id.et_identify, "field 'et_identify'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (EditText) finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.btn_add_point, "method 'add_point'");
    // Each handler ignores its view argument and calls the target method. Rapid repeated taps on
    // plus, minus or commit are swallowed by the debouncing base class until clicks are
    // re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.add_point();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.commit();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_del_point, "method 'del_point'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.del_point();
      }
    });
  }

  /**
   * Only the fields are reset; the listeners set in inject stay on the views and keep a reference
   * to target.
   */
  @Override public void reset(T target) {
    target.tv_jifen = null;
    target.et_point = null;
    target.et_name = null;
    target.tv_content = null;
    target.bar = null;
    target.et_identify = null;
    target.et_phone = null;
  }
}
