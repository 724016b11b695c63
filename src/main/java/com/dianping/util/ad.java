package com.dianping.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size helpers: width and height of the default display in pixels, and dp to pixels.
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

    /** dp to pixels on this display, rounded to the nearest pixel; 0 without a context. */
    public static int a(Context context, float dp) {
        DisplayMetrics metrics = metrics(context);
        return metrics == null ? 0 : (int) (dp * metrics.density + 0.5f);
    }

    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            return null;
        }
        return context.getResources().getDisplayMetrics();
    }
}
