package com.sankuai.merchant.platform.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes on the screen: dp to pixels (rounded), the screen's width, the navigation bar's height.
 */
public class DensityUtils {
    protected DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** The system navigation bar's height in pixels; 0 when the system has none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
