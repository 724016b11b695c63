/*
 * Shared focus listener that moves the logo up the first time any attached field gains focus. The
 * top margin goes from 55 dp to 30 dp, over 1.5 seconds with a ValueAnimator, or in one step on
 * systems before Honeycomb.
 */
package com.sankuai.meituan.merchant.main;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import unnamed.UiUtil;

class LoginActivity$7
  implements View.OnFocusChangeListener
{
  final LoginActivity activity;
  boolean focused = false;
  int startMargin = 55;
  int endMargin = 30;

  LoginActivity$7(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  @SuppressLint({"NewApi"})
  public void onFocusChange(View view, boolean hasFocus)
  {
    // Losing focus and every later gain of focus are ignored, because focused is never reset; the
    // move happens once per listener instance.
    if ((!hasFocus) || (this.focused))
      return;
    this.focused = true;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      ValueAnimator animator = ValueAnimator.ofInt(new int[] { UiUtil.dpToPx(this.startMargin), UiUtil.dpToPx(this.endMargin) });
      animator.setDuration(1500L);
      animator.addUpdateListener(new LoginActivity$7$1(this));
      animator.start();
      return;
    }
    ViewGroup.LayoutParams params = this.activity.mLogo.getLayoutParams();
    if ((params != null) && ((params instanceof ViewGroup.MarginLayoutParams)))
    {
      ((ViewGroup.MarginLayoutParams)params).topMargin = UiUtil.dpToPx(this.endMargin);
      this.activity.mLogo.setLayoutParams(params);
    }
  }
}
