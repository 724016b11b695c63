/*
 * Keeps the notice bar as a list header in step with its progress callbacks: it is removed on
 * start and re-added only for the value 1000.
 */
package com.sankuai.meituan.merchant.coupons;

import com.sankuai.meituan.merchant.mylib.ProgressCallback;

class ConsumeActivity$2 implements ProgressCallback {
   final ConsumeActivity activity;

   ConsumeActivity$2(ConsumeActivity consumeactivity) {
      activity = consumeactivity;
   }

   @Override
   public void onProgress(int i) {
      if(i == 1000) {
         activity.mList.addHeaderView(activity.noticeBar);
      }

      // This is the only place in these files where the list gets its adapter, and it happens
      // after any header is added.
      activity.mList.setAdapter(activity.adapter);
   }

   @Override
   public void onStart() {
      activity.mList.removeHeaderView(activity.noticeBar);
   }
}
