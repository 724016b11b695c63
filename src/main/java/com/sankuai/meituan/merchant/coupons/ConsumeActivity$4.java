/*
 * Load-more handler that asks the shared deal loader for the page starting at the activity's
 * current offset, with refresh false so results are appended.
 */
package com.sankuai.meituan.merchant.coupons;

import android.os.Bundle;

import com.sankuai.meituan.merchant.mylib.ActionCallback;

class ConsumeActivity$4 implements ActionCallback {
    final ConsumeActivity activity;

    ConsumeActivity$4(ConsumeActivity consumeactivity) {
        activity = consumeactivity;
    }

    @Override
    public void onAction() {
        Bundle bundle;
        (bundle = new Bundle()).putInt("offset", activity.offset);
        bundle.putBoolean("refresh", false);
        activity.startLoader(bundle, activity.loaderCallbacks);
    }
}
