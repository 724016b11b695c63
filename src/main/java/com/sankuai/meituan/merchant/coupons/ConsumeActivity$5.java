/*
 * Posts the settings reload and the empty-page drawing to the activity's UI thread, since this
 * runnable may be run from another thread.
 */
package com.sankuai.meituan.merchant.coupons;

class ConsumeActivity$5 implements Runnable {
   final ConsumeActivity activity;

   ConsumeActivity$5(ConsumeActivity consumeactivity) {
      activity = consumeactivity;
   }

   @Override
   public void run() {
      activity.runOnUiThread(new ConsumeActivity$5$1(this));
   }
}
