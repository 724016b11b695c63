/*
 * Forwards a debounced click on its view to GuideActivity.login, passing the clicked view to the
 * activity it was built with.
 */
package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuideActivity$$ViewInjector$1 extends DebouncingOnClickListener
{
  final GuideActivity activity;

  GuideActivity$$ViewInjector$1(GuideActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void doClick(View view)
  {
    this.activity.login(view);
  }
}
