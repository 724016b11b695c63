package com.sankuai.merchant.enviroment;

import android.app.Activity;

/**
 * Listeners are added through MerchantEnv.addActivityListener to hear when an activity is shown or
 * hidden.
 */
public interface ActivityVisibilityListener {
    /**
     * Notifies the shown state of the visible activity.
     */
    void onActivityShown(Activity activity);

    /**
     * Notifies the hidden state of the hidden activity.
     */
    void onActivityHidden(Activity activity);

}
