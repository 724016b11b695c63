package com.meituan.android.common.ui.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colours of the common UI widgets.
 */
public class ColorUtils {

    /** The colour written as colorString ("#RRGGBB", "#AARRGGBB" or a name); defaultColor when it isn't one. */
    public static int parseColor(String colorString, int defaultColor) {
        if (TextUtils.isEmpty(colorString)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
