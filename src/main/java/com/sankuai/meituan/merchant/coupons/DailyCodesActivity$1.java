/*
 * Pull-to-refresh handler that restarts the daily codes loader from offset 0 with refresh set, so
 * the result replaces the current rows.
 */
package com.sankuai.meituan.merchant.coupons;

import android.os.Bundle;

import com.sankuai.meituan.merchant.mylib.OnRefreshListener;

class DailyCodesActivity$1 implements OnRefreshListener {
    final DailyCodesActivity activity;

    DailyCodesActivity$1(DailyCodesActivity dailycodesactivity) {
        activity = dailycodesactivity;
    }

    @Override
    public void onRefresh() {
        Bundle args = new Bundle();
        args.putBoolean("refresh", true);
        args.putInt("offset", 0);
        activity.startLoader(args, activity.loaderCallbacks);
    }
}
