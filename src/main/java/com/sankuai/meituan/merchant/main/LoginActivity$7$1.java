/*
 * Animation frame listener: it copies each animated integer into the logo's top margin, and it
 * skips a frame when the logo's layout params carry no margins.
 */
package com.sankuai.meituan.merchant.main;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class LoginActivity$7$1 implements ValueAnimator.AnimatorUpdateListener {
  final LoginActivity$7 listener;

  LoginActivity$7$1(LoginActivity$7 listener) {
    this.listener = listener;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator)
  {
    int value = ((Integer)animator.getAnimatedValue()).intValue();
    ViewGroup.LayoutParams params = this.listener.activity.mLogo.getLayoutParams();
    if ((params != null) && ((params instanceof ViewGroup.MarginLayoutParams)))
    {
      ((ViewGroup.MarginLayoutParams)params).topMargin = value;
      // Setting the params again makes the view lay out with the new margin.
      this.listener.activity.mLogo.setLayoutParams(params);
    }
  }
}
