package com.dianping.util;

import android.content.Context;

/**
 * Density conversions for views sized in dp and sp.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** dp to whole pixels, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A text size in sp scaled by the screen's font density (the user's font scale included). */
    public static float scaleTextSize(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
