package com.sankuai.merchant.food.analyze;

import android.app.Activity;

import unnamed.Analytics2;
import unnamed.MerchantEnvironment;

/**
 * Sets up the statistics channel that {@link AnalyticsTracker2} writes to, once, from the food
 * main screen.
 */
public final class AnalyticsSetup {

    private AnalyticsSetup() {
    }

    public static void init(Activity activity) {
        if (Analytics2.channel == null) {
            Analytics2.initialize(activity.getApplication(), new MerchantEnvironment());
        }
    }
}
