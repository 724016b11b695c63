/*
 * Pull-to-refresh handler that restarts the shared deal loader from offset 0 with refresh set, so
 * the result replaces the list instead of appending to it.
 */
package com.sankuai.meituan.merchant.coupons;

import android.os.Bundle;

import com.sankuai.meituan.merchant.mylib.OnRefreshListener;

class ConsumeActivity$3 implements OnRefreshListener {
   final ConsumeActivity activity;

   ConsumeActivity$3(ConsumeActivity consumeactivity) {
      activity = consumeactivity;
   }

   @Override
   public void onRefresh() {
      Bundle bundle = new Bundle();
      bundle.putInt("offset", 0);
      bundle.putBoolean("refresh", true);
      activity.startLoader(bundle, activity.loaderCallbacks);
   }
}
