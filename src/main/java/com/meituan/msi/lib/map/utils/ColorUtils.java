package com.meituan.msi.lib.map.utils;

import android.graphics.Color;

/**
 * Colours of map params: "#RRGGBB", or "#RRGGBBAA" with the alpha last as mini programs write it.
 */
public class ColorUtils {
    /** The colour as an Android ARGB int; a value that is no colour is reported for the param named and reads as black. */
    public static int parseColor(String value, String paramName) {
        if (value != null && value.startsWith("#") && value.length() == 9) {
            try {
                long rgba = Long.parseLong(value.substring(1), 16);
                return (int) (((rgba & 0xff) << 24) | (rgba >> 8));
            } catch (NumberFormatException e) {
                MapErrorReporter.reportError(ColorUtils.class, paramName, 1201, value);
                return Color.BLACK;
            }
        }
        try {
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            MapErrorReporter.reportError(ColorUtils.class, paramName, 1201, String.valueOf(value));
            return Color.BLACK;
        }
    }
}
