/*
 * Click handler for the empty-page text that opens the self-deal page, which does nothing unless
 * canSelfDeal is set, and logs the guide click event.
 */
package com.sankuai.meituan.merchant.coupons;

import android.view.View;

import com.sankuai.meituan.merchant.data.AnalyticsEvent;

class ConsumeActivity$6 implements View.OnClickListener {

    final ConsumeActivity activity;

    ConsumeActivity$6(ConsumeActivity consumeactivity) {
        activity = consumeactivity;
    }

    @Override
    public void onClick(View view) {
        activity.openSelfDealUrl();
        AnalyticsEvent.logEvent(AnalyticsEvent.CONSUME_CLICK_GUIDE);
    }
}
