/*
 * Binds the shop registration dialog's views to its fields and click methods. inject looks up each
 * view by id in the given source, casts it to its field's type, and wires two buttons to sendCode
 * and regiterShoper. The fragment calls inject right after inflating its layout and calls reset
 * from onDestroyView, so the fields hold views only between those two calls.
 */
package com.android.shctp.jifenmao.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

public class ShoperRegisterDialogFragment$$ViewInjector<T extends ShoperRegisterDialogFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error naming the quoted field or method when an id is absent.
   * All eight ids looked up here must therefore exist in the inflated layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
    target.guideBar = finder.castView(view, R.id.guide_bar, "field 'guideBar'");
    view = finder.findRequiredView(source, R.id.et_shopname, "field 'et_shopname'");
    target.et_shopname = finder.castView(view, R.id.et_shopname, "field 'et_shopname'");
    view = finder.findRequiredView(source, R.id.btn_send_code, "field 'btn_code' and method 'sendCode'");
    target.btn_code = finder.castView(view, R.id.btn_send_code, "field 'btn_code'");
    // Butterknife's debouncing listener drops rapid repeat clicks, so a quick double tap starts
    // one code request and one countdown, not two.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.sendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_passwd, "field 'et_passwd'");
    target.et_passwd = finder.castView(view, R.id.et_passwd, "field 'et_passwd'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_recommend, "field 'et_recommand'");
    target.et_recommand = finder.castView(view, R.id.et_recommend, "field 'et_recommand'");
    // The register button is looked up only to attach its click listener. It has no field, so
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_register_shoper, "method 'regiterShoper'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.regiterShoper();
      }
    });
  }

  /**
   * Nulls all seven bound fields so the fragment keeps no destroyed views. The click listeners
   * stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.et_code = null;
    target.guideBar = null;
    target.et_shopname = null;
    target.btn_code = null;
    target.et_passwd = null;
    target.et_phone = null;
    target.et_recommand = null;
  }
}
