package com.sankuai.waimai.mach.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;

/**
 * Style value parsing of the rendering SDK. Dimensions are numbers with an optional unit: "px" is
 * taken as pixels, "dp"/"dip" or no unit as density-independent pixels. Colors are "#RGB",
 * "#RRGGBB", "#AARRGGBB", "rgb(r,g,b)" or "rgba(r,g,b,a)" with a from 0 to 1. A value that
 * doesn't parse gives 0 (no size, transparent).
 */
public class UiUtil {

    private UiUtil() {
    }

    public static float parseDimension(String value) {
        return i(value);
    }

    /** The dimension in pixels. */
    public static float i(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        String v = value.trim().toLowerCase();
        float scale = Resources.getSystem().getDisplayMetrics().density;
        if (v.endsWith("px")) {
            v = v.substring(0, v.length() - 2);
            scale = 1f;
        } else if (v.endsWith("dip")) {
            v = v.substring(0, v.length() - 3);
        } else if (v.endsWith("dp")) {
            v = v.substring(0, v.length() - 2);
        }
        try {
            return Float.parseFloat(v.trim()) * scale;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static int parseColor(String value) {
        return f(value);
    }

    /** The color as ARGB. */
    public static int f(String value) {
        if (TextUtils.isEmpty(value)) {
            return Color.TRANSPARENT;
        }
        String v = value.trim().toLowerCase();
        try {
            if (v.startsWith("#") && v.length() == 4) {
                return Color.rgb(hex(v.charAt(1)) * 17, hex(v.charAt(2)) * 17, hex(v.charAt(3)) * 17);
            }
            if (v.startsWith("#")) {
                return Color.parseColor(v);
            }
            if (v.startsWith("rgb") && v.endsWith(")")) {
                String[] parts = v.substring(v.indexOf('(') + 1, v.length() - 1).split(",");
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                int a = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(Math.max(0, Math.min(255, a)), r, g, b);
            }
            return Color.parseColor(v);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    private static int hex(char c) {
        int d = Character.digit(c, 16);
        if (d < 0) {
            throw new IllegalArgumentException("bad color digit " + c);
        }
        return d;
    }
}
