package com.meituan.android.mrn.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Heights of the system bars, in pixels, read from the platform's dimens.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /** The status bar height in pixels; 0 when the platform has no such dimen. */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    /** The soft navigation (menu) bar height in pixels; 0 when the platform has no such dimen. */
    public static int getSoftMenuBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    /**
     * The bar counts as present only if its height is positive and the screen is at least that
     * much taller than the window.
     */
    public static boolean isNavigationBarExist(int screenHeightPixels, int windowHeightPixels,
            int softMenuBarHeightPixels) {
        if (softMenuBarHeightPixels <= 0) {
            return false;
        }
        return screenHeightPixels - windowHeightPixels >= softMenuBarHeightPixels;
    }

    private static int getSystemDimen(Context context, String name) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
