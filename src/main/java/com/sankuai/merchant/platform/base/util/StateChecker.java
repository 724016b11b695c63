package com.sankuai.merchant.platform.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import com.sankuai.merchant.enviroment.EnvironmentManager;

/**
 * Checks the phone's state for what keeps order notices and their voice broadcast from reaching
 * the merchant: the app's notifications blocked, or the system restricting the app in the
 * background.
 */
public class StateChecker {

    private static final StateChecker INSTANCE = new StateChecker();

    private StateChecker() {
    }

    public static StateChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the phone is in a state in which notices may not arrive; false without a context.
     */
    public boolean isAbnormal() {
        Context context = EnvironmentManager.getContext();
        if (context == null) {
            return false;
        }
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            return activityManager != null && activityManager.isBackgroundRestricted();
        }
        return false;
    }

    /** Whether to remind the merchant of the risk: the same as {@link #isAbnormal}. */
    public boolean shouldRemind() {
        return isAbnormal();
    }
}
