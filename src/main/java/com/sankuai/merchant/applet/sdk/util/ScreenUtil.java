package com.sankuai.merchant.applet.sdk.util;

import android.content.res.Resources;

/**
 * The screen size in pixels, from the system display metrics; it follows the current orientation.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
