package com.meituan.passport.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;

import com.sankuai.meituan.merchant.R;

/**
 * The colours the passport screens take from the theme they are shown with.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The theme's colorPrimary; the text colour when the theme sets none. */
    public static int getPrimaryColor(Context context) {
        return themeColor(context, R.attr.colorPrimary, getTextColor(context));
    }

    /** The theme's primary text colour; black when the theme sets none. */
    public static int getTextColor(Context context) {
        return themeColor(context, android.R.attr.textColorPrimary, Color.BLACK);
    }

    /**
     * Colours the activity's status bar: with color, or with the theme's colorPrimaryDark when
     * color is null. A theme without colorPrimaryDark leaves the status bar as it is.
     */
    public static void applyStatusBar(Activity activity, Integer color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int statusBarColor;
        if (color != null) {
            statusBarColor = color;
        } else {
            TypedArray a = activity.obtainStyledAttributes(new int[]{R.attr.colorPrimaryDark});
            try {
                if (!a.hasValue(0)) {
                    return;
                }
                statusBarColor = a.getColor(0, 0);
            } finally {
                a.recycle();
            }
        }
        activity.getWindow().setStatusBarColor(statusBarColor);
    }

    private static int themeColor(Context context, int attr, int defaultColor) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultColor);
        } finally {
            a.recycle();
        }
    }
}
