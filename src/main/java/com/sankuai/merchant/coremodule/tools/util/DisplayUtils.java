package com.sankuai.merchant.coremodule.tools.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import unnamed.UiUtils2;

/**
 * The older screens' size helpers: dp to pixels, screen, status bar and action bar heights, and
 * dimensions read from resources (the shared {@link unnamed.DisplayUtils} under their names).
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return unnamed.DisplayUtils.dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return unnamed.DisplayUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return unnamed.DisplayUtils.dp2px(context, dp);
    }

    public static int dipToPixels(Context context, float dp) {
        return unnamed.DisplayUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return unnamed.DisplayUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return unnamed.DisplayUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return unnamed.DisplayUtils.getStatusBarHeight(context);
    }

    /** The theme's action bar height in pixels, or 0 when the theme sets none. */
    public static int getActionBarHeight(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** A dimension resource of the application in pixels. */
    public static int getDimensionPixelSize(int resId) {
        return UiUtils2.getResourceDimension(resId);
    }

    /** A text-size dimension resource in sp, the unit TextView.setTextSize(float) takes. */
    public static float getTextSize(Resources resources, int resId) {
        return resources.getDimension(resId) / resources.getDisplayMetrics().scaledDensity;
    }
}
