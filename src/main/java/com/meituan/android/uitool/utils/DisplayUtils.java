package com.meituan.android.uitool.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes of the tool's overlays: dp/sp to px and back, and the screen's size in px, all by the
 * device's display metrics (no context needed).
 */
public class DisplayUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** dp to px, rounded: 1.5 dp at density 3 gives 5. */
    public static int dp2px(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(float dip) {
        return dp2px(dip);
    }

    /** px to dp, rounded. */
    public static int pxToDp(float px) {
        return Math.round(px / metrics().density);
    }

    public static int spToPx(float sp) {
        return Math.round(sp * metrics().scaledDensity);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
