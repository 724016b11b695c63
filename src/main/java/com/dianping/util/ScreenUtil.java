package com.dianping.util;

import android.content.Context;

/**
 * Screen size helpers.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** The width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
