/*
 * Debounced click listener that calls GuideActivity.register with the clicked view; the injector
 * attaches it to the register button.
 */
package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuideActivity$$ViewInjector$2 extends DebouncingOnClickListener
{
  final GuideActivity activity;

  GuideActivity$$ViewInjector$2(GuideActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void doClick(View view)
  {
    this.activity.register(view);
  }
}
