/*
 * Shows and hides one view with optional animations, switching between VISIBLE and INVISIBLE.
 * setAnimation installs listeners through initAinmation: the show animation makes the view visible
 * when it starts, and the hide animation keeps it visible until it ends, then makes it INVISIBLE.
 * Without an animation, show and hide set visibility directly. The Context-only constructor leaves
 * view and animations null, so setView and setAnimation must be called before show or hide has any
 * effect.
 */
package com.android.common.lib.util.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

public class ViewAnimationController {
  private Context context = null;
  private View view = null;

  private Animation animShow = null;
  private Animation animHide = null;

  public ViewAnimationController(Context context) {
    this.context = context;
  }

  public ViewAnimationController(View v, int showAnimateRes, int hideAnimateRes) {
    setView(v);

    // The context must be set before setAnimation, which loads resources with it.
    context = v.getContext();
    setAnimation(showAnimateRes, hideAnimateRes);
  }

  public ViewAnimationController(View v, Animation showAnimate, Animation hideAnimate) {
    setView(v);

    context = v.getContext();
    setAnimation(showAnimate, hideAnimate);
  }

  public void setView(View v) {
    view = v;
  }

  public void setAnimation(int showAnimateRes, int hideAnimateRes) {
    animShow = AnimationUtils.loadAnimation(context, showAnimateRes);
    animHide = AnimationUtils.loadAnimation(context, hideAnimateRes);

    initAinmation();
  }

  public void setAnimation(Animation showAnimate, Animation hideAnimate) {
    animShow = showAnimate;
    animHide = hideAnimate;

    initAinmation();
  }

  /**
   * Replaces any listener already on these Animation objects; listeners read the view field when
   * they fire, so a later setView still applies.
   */
  protected void initAinmation() {
    if (animShow != null) {
      animShow.setAnimationListener(new AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
          if (view != null)
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
      });
    }

    if (animHide != null) {
      animHide.setAnimationListener(new AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
          if (view != null)
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          if (view != null)
            view.setVisibility(View.INVISIBLE);
        }
      });
    }

  }

  public void show() {
    if (view != null) {
      if (animShow != null)
        view.startAnimation(animShow);
      else
        view.setVisibility(View.VISIBLE);
    }
  }

  public void hide() {
    if (view != null) {
      if (animHide != null)
        view.startAnimation(animHide);
      else
        view.setVisibility(View.INVISIBLE);
    }
  }

  public boolean isShowing() {
    // Any visibility other than INVISIBLE counts as showing, including GONE and the time while a
    // hide animation is still running.
    return view == null ? false : View.INVISIBLE != view.getVisibility();
  }
}
