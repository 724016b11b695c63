/*
 * Stand-in for the map SDK's density helper (the map SDK is not served).
 */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** The screen density, from the system's display metrics (no context needed). */
    public static float getDensity() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }
}
