package com.meituan.android.yoda.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Checks on the activity a verify page runs in, and the keyboard helper the code pages call.
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * True for a missing activity, or one that is finishing or already destroyed.
     */
    public static boolean isInvalid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            InputMethodUtils.showKeyboard(view);
        }
    }
}
