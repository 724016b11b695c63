/*
 * Load-more handler that requests the next page from the activity's current offset with refresh
 * false, so the result is appended to the rows.
 */
package com.sankuai.meituan.merchant.coupons;

import android.os.Bundle;

import com.sankuai.meituan.merchant.mylib.ActionCallback;

class DailyCodesActivity$2 implements ActionCallback {
    final DailyCodesActivity activity;

    DailyCodesActivity$2(DailyCodesActivity dailycodesactivity) {
        activity = dailycodesactivity;
    }

    @Override
    public void onAction() {
        Bundle args = new Bundle();
        args.putBoolean("refresh", false);
        args.putInt("offset", activity.offset);
        activity.startLoader(args, activity.loaderCallbacks);
    }
}
