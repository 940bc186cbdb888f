/*
 * Binds FragmentPayment's scan row, avatar image and nickname text from an inflated layout by id,
 * each as a required view, and attaches a debouncing click listener to the scan row that calls
 * scanForPay. reset nulls the same three fields; FragmentPayment calls it from onDestroy.
 */
package com.android.shctp.jifenmao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.shctp.jifenmao.R;

public class FragmentPayment$$ViewInjector<T extends FragmentPayment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_scan, "field 'rlScan' and method 'scanForPay'");
    target.rlScan = finder.castView(view, R.id.rl_scan, "field 'rlScan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.scanForPay();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = (View) finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
  }

  @Override public void reset(T target) {
    target.rlScan = null;
    target.ivAvatar = null;
    target.tvNick = null;
  }
}
