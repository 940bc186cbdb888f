/*
 * Binds the add-cashier form to ActivityAddCashier. inject looks up the four EditText fields and
 * the guide bar by id, casts them and stores them. It also gives the add button and the left view
 * click listeners that call addCashier and onFinish. reset clears those five fields.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityAddCashier$$ViewInjector<T extends ActivityAddCashier> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View etCashierName = (View) finder.findRequiredView(source, R.id.et_cashier_name, "field 'et_cashier_name'");
    target.et_cashier_name = (EditText) finder.castView(etCashierName, R.id.et_cashier_name, "field 'et_cashier_name'");

    View etCashierNum = (View) finder.findRequiredView(source, R.id.et_cashier_num, "field 'et_cashier_num'");
    target.et_cashier_num = (EditText) finder.castView(etCashierNum, R.id.et_cashier_num, "field 'et_cashier_num'");

    View bar = (View) finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = (GuideBar) finder.castView(bar, R.id.guide_bar, "field 'bar'");

    View etCashierPasswd = (View) finder.findRequiredView(source, R.id.et_cashier_passwd, "field 'et_cashier_passwd'");
    target.et_cashier_passwd = (EditText) finder.castView(etCashierPasswd, R.id.et_cashier_passwd, "field 'et_cashier_passwd'");

    View etCashierPasswdAgain = (View) finder.findRequiredView(source, R.id.et_cashier_passwd_again, "field 'et_cashier_passwd_again'");
    target.et_cashier_passwd_again = (EditText) finder.castView(etCashierPasswdAgain, R.id.et_cashier_passwd_again, "field 'et_cashier_passwd_again'");

    // The add button is looked up only to attach its listener. No field holds it, so the
    // description names just the method.
    View btnAddCashier = (View) finder.findRequiredView(source, R.id.btn_add_cashier, "method 'addCashier'");
    btnAddCashier.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addCashier();
      }
    });

    // The back action comes from this listener on view_left. The activity sets no left-view
    // listener on its guide bar.
    View viewLeft = (View) finder.findRequiredView(source, R.id.view_left, "method 'onFinish'");
    viewLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFinish();
      }
    });
  }

  /**
   * The two buttons were never stored on the target, so there is nothing of theirs to clear.
   */
  @Override
  public void reset(T target) {
    target.et_cashier_name = null;
    target.et_cashier_num = null;
    target.bar = null;
    target.et_cashier_passwd = null;
    target.et_cashier_passwd_again = null;
  }
}
