package com.meituan.fd.xiaodai.base.utils;

import android.content.Context;

/**
 * dp to pixel conversion for the loan module's screens.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** The dp value in pixels of the context's display, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
