/*
 * When run, reloads the activity's cached settings and then shows its empty state.
 */
package com.sankuai.meituan.merchant.coupons;

class ConsumeActivity$6$1
  implements Runnable
{
  final ConsumeActivity$6 callback;

  ConsumeActivity$6$1(ConsumeActivity$6 callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    this.callback.activity.loadCachedSettings();
    this.callback.activity.showEmptyState();
  }
}
