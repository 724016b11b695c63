package com.meituan.epassport.utils;

import android.app.Activity;

import unnamed.ActivityUtils5;

/**
 * Whether a passport screen can still be touched: an Activity that is gone, finishing or
 * destroyed (or a null one) is invalid.
 */
public class ActivityUtils2 {

    public static boolean isActivityInvalid(Activity activity) {
        return ActivityUtils5.isInvalid(activity);
    }

    public static boolean isInvalid(Activity activity) {
        return ActivityUtils5.isInvalid(activity);
    }

    public static boolean isFinishing(Activity activity) {
        return ActivityUtils5.isInvalid(activity);
    }

    public static boolean isActivityGone(Activity activity) {
        return ActivityUtils5.isInvalid(activity);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return ActivityUtils5.isInvalid(activity);
    }

    public static boolean isActivityFinishing(Activity activity) {
        return ActivityUtils5.isInvalid(activity);
    }
}
