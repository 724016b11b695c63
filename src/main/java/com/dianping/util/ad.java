package com.dianping.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size helpers: width and height of the default display in pixels.
 */
public final class ad {

    private ad() {
    }

    /** The screen width in pixels; 0 without a context. */
    public static int a(Context context) {
        DisplayMetrics metrics = metrics(context);
        return metrics == null ? 0 : metrics.widthPixels;
    }

    /** The screen height in pixels; 0 without a context. */
    public static int b(Context context) {
        DisplayMetrics metrics = metrics(context);
        return metrics == null ? 0 : metrics.heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            return null;
        }
        return context.getResources().getDisplayMetrics();
    }
}
