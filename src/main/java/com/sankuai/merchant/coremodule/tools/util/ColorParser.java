package com.sankuai.merchant.coremodule.tools.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.util.DisplayMetrics;

import com.sankuai.merchant.platform.base.util.ColorUtils;

/**
 * The older screens' view helpers: {@link ColorUtils} (server colours, the current poi, touch
 * areas) under the names they call.
 */
public final class ColorParser extends ColorUtils {
    private ColorParser() {
    }

    public static int parse(Context context, String color, @ColorRes int fallbackRes) {
        return parseColor(context, color, fallbackRes);
    }

    public static String getCurrentPoiId() {
        return getPoiId();
    }

    /** The current poi's name, the title the poi screens show. */
    public static String getTitle() {
        return getPoiName();
    }

    public static int getDimensionPixelSize(@DimenRes int id) {
        return getResourceDimension(id);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return getDisplayMetrics3(context);
    }
}
