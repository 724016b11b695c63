/*
 * Forwards a debounced tap on the register button to the activity's register method, keeping the
 * injector that created it and the target activity.
 */
package com.sankuai.meituan.merchant.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuideActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  final GuideActivity$$ViewInjector injector;
  final GuideActivity target;

  GuideActivity$$ViewInjector$2(GuideActivity$$ViewInjector injector, GuideActivity activity)
  {
    this.injector = injector;
    this.target = activity;
  }

  @Override
  public void doClick(View view) {
    this.target.register(view);
  }
}
