package com.sankuai.merchant.business.merchantvip.util;

import android.app.Activity;
import android.content.Context;

import unnamed.ContextUtils;

/**
 * Finds the activity behind a view's context for the photo management blocks, which are inflated
 * inside activities (possibly through a ContextThemeWrapper).
 */
public final class ActivityUtils2 {
    private ActivityUtils2() {
    }

    /** The activity the context wraps, or null when it wraps none (an application context). */
    public static Activity getActivity(Context context) {
        return ContextUtils.getActivity(context);
    }

    /** The activity the context wraps, or the context itself when it wraps none. */
    public static Context getActivityContext(Context context) {
        return ContextUtils.unwrap(context);
    }
}
