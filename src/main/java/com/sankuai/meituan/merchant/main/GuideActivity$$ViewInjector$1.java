/*
 * Forwards a debounced tap on the login button to the activity's login method, keeping the
 * injector that created it and the target activity.
 */
package com.sankuai.meituan.merchant.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuideActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final GuideActivity$$ViewInjector injector;
  final GuideActivity target;

  GuideActivity$$ViewInjector$1(GuideActivity$$ViewInjector injector, GuideActivity activity)
  {
    this.injector = injector;
    this.target = activity;
  }

  @Override
  public void doClick(View view) {
    this.target.login(view);
  }
}
