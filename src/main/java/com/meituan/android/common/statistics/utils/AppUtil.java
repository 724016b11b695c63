package com.meituan.android.common.statistics.utils;

/** Helpers for the analytics SDK. */
public final class AppUtil {

    private AppUtil() {
    }

    /**
     * The key that names one page object (an activity, fragment or view) for as long as it lives:
     * its class name and identity hash. Null for no object.
     */
    public static String generatePageInfoKey(Object page) {
        if (page == null) {
            return null;
        }
        return page.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(page));
    }
}
