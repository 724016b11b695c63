package com.sankuai.meituan.merchant.dawn.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Sizes and screen helpers of the media editor.
 */
public final class DisplayUtils {
    private static DisplayMetrics metrics;

    private DisplayUtils() {
    }

    /** Reads the screen metrics once, for getScreenWidth. */
    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = metrics != null ? metrics : activity.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** Hides the status bar for the activity's window; call before its content is set. */
    public static void enterFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
