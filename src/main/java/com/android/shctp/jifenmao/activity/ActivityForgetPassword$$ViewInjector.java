/*
 * Binds ActivityForgetPassword's guide bar, three text fields and send-code button into the
 * activity's fields. It then attaches debouncing click listeners that call sendCode on the
 * send-code button and resetPasswd on the reset button. Every lookup is required, so a layout
 * lacking any of these ids makes inject fail. reset nulls the bound fields but leaves the
 * listeners in place.
 */
package com.android.shctp.jifenmao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityForgetPassword$$ViewInjector<T extends ActivityForgetPassword> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
        target.guideBar = finder.castView(view, R.id.guide_bar, "field 'guideBar'");
        view = finder.findRequiredView(source, R.id.et_passwd, "field 'et_passwd'");
        target.et_passwd = finder.castView(view, R.id.et_passwd, "field 'et_passwd'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
        // One lookup serves both as the btn_code field and as the sendCode click target.
        view = finder.findRequiredView(source, R.id.btn_send_code, "field 'btn_code' and method 'sendCode'");
        target.btn_code = finder.castView(view, R.id.btn_send_code, "field 'btn_code'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.sendCode();
            }
        });
        // The reset button is not kept in a field, only given a click listener, so reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_reset_passwd, "method 'resetPasswd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.resetPasswd();
            }
        });
    }

    @Override public void reset(T target) {
        target.guideBar = null;
        target.et_passwd = null;
        target.et_phone = null;
        target.et_code = null;
        target.btn_code = null;
    }
}
