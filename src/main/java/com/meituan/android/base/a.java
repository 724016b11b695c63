package com.meituan.android.base;

import android.content.res.Resources;

/**
 * Size helpers of the base library (minified name kept from its callers).
 */
public final class a {

    private a() {
    }

    /** dp to pixels on this device's screen, rounded to the nearest pixel. */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
