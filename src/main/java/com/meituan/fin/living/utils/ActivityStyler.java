package com.meituan.fin.living.utils;

import android.app.Activity;

import com.meituan.fin.living.R;

/**
 * Window style of the living module's dialog-shaped screens.
 */
public class ActivityStyler {

    /**
     * Gives the activity the module's dialog theme (an AppCompat dialog without a title). Call it
     * before super.onCreate, so the window is built with this theme.
     */
    public static void applyStyle(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.setTheme(R.style.FinLivingDialog);
    }
}
