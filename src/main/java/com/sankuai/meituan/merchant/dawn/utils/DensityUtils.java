package com.sankuai.meituan.merchant.dawn.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Density helpers of the media editor's crop screens.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    /** The crop screens run full screen with the screen kept on. */
    public static void setupWindow(Activity activity) {
        DisplayUtils.enterFullScreen(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Prepares the activity's window the way the crop screens show it. */
    public static void adapt(Activity activity) {
        setupWindow(activity);
    }
}
