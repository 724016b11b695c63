package com.meituan.android.common.weaver.interfaces.ffp;

import android.graphics.Rect;
import android.view.View;

/**
 * Helpers of the page-load monitor: its clock, a stable id for a page object, and whether a view
 * can be seen.
 */
public final class FFPUtil {

    private FFPUtil() {
    }

    /** Wall-clock time in ms, the clock every first-screen time is measured on. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** An id that stays the same for one object while it lives: its class and identity hash. */
    public static String idOfObj(Object obj) {
        if (obj == null) {
            return "";
        }
        return obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
    }

    /** Whether the view is shown, not transparent, and has some part on screen. */
    public static boolean eyeable(View view) {
        if (view == null || !view.isShown() || view.getAlpha() <= 0f) {
            return false;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        return view.getGlobalVisibleRect(new Rect());
    }
}
