package com.dianping.util;

import android.os.Build;
import android.view.WindowManager;

/**
 * Helpers for floating (overlay) windows.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Sets the overlay window type: {@code legacyType} (e.g. 2002, TYPE_PHONE) before Android 8;
     * from Android 8 on the system only accepts TYPE_APPLICATION_OVERLAY for app overlays, so that
     * is used instead.
     */
    public static void setWindowType(WindowManager.LayoutParams params, int legacyType) {
        if (params == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = legacyType;
        }
    }
}
