package com.sankuai.merchant.platform.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.sankuai.common.utils.NetworkUtils;

/**
 * Checks before a screen uses its context: whether its activity is gone or going, and whether the
 * network is down.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** True for no context, or one whose activity is finishing or destroyed. */
    public static boolean isFinishing(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = findActivity(context);
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    public static boolean isInvalid(Context context) {
        return isFinishing(context);
    }

    public static boolean isUnavailable(Context context) {
        return isFinishing(context);
    }

    public static boolean isNetworkUnavailable(Context context) {
        return context == null || !NetworkUtils.isNetworkConnected(context);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
