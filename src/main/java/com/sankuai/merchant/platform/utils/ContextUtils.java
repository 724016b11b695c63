package com.sankuai.merchant.platform.utils;

/**
 * The platform's view of the app context (captured by {@link UtilContextProvider} at the start)
 * for helpers that have no context of their own.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** The app's dimension resource in whole pixels. */
    public static int getDimensionPixelSize(int dimenRes) {
        return UtilContextProvider.appContext.getResources().getDimensionPixelSize(dimenRes);
    }
}
