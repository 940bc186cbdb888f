/*
 * Binds ActivityAvatar's views and click handlers from its layout. inject looks up each required
 * view by id and casts four of them into the activity's fields. It also attaches debouncing click
 * listeners to four row views, which call the activity's setPhone, setAvatar, setName and
 * setReceiveInfo methods. reset clears only the four view fields, so the listeners stay on the
 * views.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityAvatar$$ViewInjector<T extends ActivityAvatar> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id. The description string names the field
    // or method in that failure message, so it should match the target member.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.img_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The row views themselves are not stored in the activity. Only their listeners refer to
    // target, which is why target is declared final.
    view = finder.findRequiredView(source, R.id.rl_phone, "method 'setPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_avatar, "method 'setAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_name, "method 'setName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setName();
      }
    });
      view = finder.findRequiredView(source, R.id.rl_receive_info, "method 'setReceiveInfo'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.setReceiveInfo();
          }
      });
  }

  /**
   * Unbinding nulls the fields that inject set, so the activity no longer refers to those views.
   */
  @Override public void reset(T target) {
    target.ivAvatar = null;
    target.tvPhone = null;
    target.bar = null;
    target.tvName = null;
  }
}
