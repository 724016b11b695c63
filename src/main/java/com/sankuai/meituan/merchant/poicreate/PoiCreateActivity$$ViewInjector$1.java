/*
 * Click listener for the locate row that passes each accepted click to the activity's getLocation,
 * which restarts location; the debouncing base class filters out rapid repeat clicks.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PoiCreateActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final PoiCreateActivity$$ViewInjector injector;
  final PoiCreateActivity activity;

  PoiCreateActivity$$ViewInjector$1(PoiCreateActivity$$ViewInjector injector,
                                    PoiCreateActivity activity)
  {
    this.injector = injector;
    this.activity = activity;
  }

  @Override
  public void doClick(View view)
  {
    this.activity.getLocation(view);
  }
}
