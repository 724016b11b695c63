/*
 * Runs on the UI thread: it rereads the cached self-deal settings, then draws the empty page from
 * them.
 */
package com.sankuai.meituan.merchant.coupons;

class ConsumeActivity$5$1 implements Runnable {
   final ConsumeActivity$5 callback;

   ConsumeActivity$5$1(ConsumeActivity$5 consumeactivityCallback) {
      callback = consumeactivityCallback;
   }

   @Override
   public void run() {
      callback.activity.loadCachedSettings();
      callback.activity.showEmptyState();
   }
}
