package com.sankuai.merchant.enviroment;

import android.app.Activity;

/**
 * Listeners are added through MerchantEnv.addActivityListener to hear when an activity is shown or
 * hidden.
 */
public interface ActivityVisibilityListener extends ForegroundListener {
    /**
     * Notifies the shown state of the visible activity.
     */
    void onActivityShown(Activity activity);

    /**
     * Notifies the hidden state of the hidden activity.
     */
    void onActivityHidden(Activity activity);

    /** The app came to the front with this activity: it is the one shown. */
    @Override
    default void onForeground(Activity activity) {
        onActivityShown(activity);
    }

    /** The app went to the back with this activity: it is the one hidden. */
    @Override
    default void onBackground(Activity activity) {
        onActivityHidden(activity);
    }
}
