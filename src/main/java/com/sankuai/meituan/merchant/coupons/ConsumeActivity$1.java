/*
 * Reload listener for the load view that restarts ConsumeActivity's first-page load, which shows
 * the loading state again.
 */
package com.sankuai.meituan.merchant.coupons;

import com.sankuai.meituan.merchant.mylib.ReloadListener;

class ConsumeActivity$1 implements ReloadListener {
    final ConsumeActivity activity;

    ConsumeActivity$1(ConsumeActivity consumeactivity) {
        activity = consumeactivity;
    }

    @Override
    public void reload() {
        activity.loadData();
    }
}
