package com.sankuai.merchant.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Window helpers of the platform widgets.
 */
public final class WindowUtils {
    private WindowUtils() {
    }

    /** The activity behind a context (unwrapping context wrappers), or null when there is none. */
    public static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }
}
