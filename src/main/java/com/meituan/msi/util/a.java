package com.meituan.msi.util;

import android.content.res.Resources;
import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Display and value helpers of the MSI views: dp to pixels with the screen density, canvas arguments read from
 * their JSON arrays and scaled to pixels, and canvas colours given as [r, g, b, a] arrays.
 */
public class a {

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** dp (float) to pixels. */
    public static float A(float dp) {
        return dp * density();
    }

    /** dp to whole pixels. */
    public static int c(int dp) {
        return Math.round(dp * density());
    }

    /** dp (int) to pixels. */
    public static float q(int dp) {
        return dp * density();
    }

    /** dp (float) to pixels, for sizes such as text sizes. */
    public static float z(float dp) {
        return dp * density();
    }

    /** A colour from a canvas array [r, g, b, a], each 0 to 255. */
    public static int d(JsonArray rgba) {
        int r = channel(rgba, 0);
        int g = channel(rgba, 1);
        int b = channel(rgba, 2);
        int alpha = rgba.size() > 3 ? channel(rgba, 3) : 255;
        return Color.argb(alpha, r, g, b);
    }

    private static int channel(JsonArray array, int index) {
        return Math.max(0, Math.min(255, Math.round(array.get(index).getAsFloat())));
    }

    /** The argument at index, in dp, as pixels. */
    public static float f(double[] args, int index) {
        return (float) (args[index] * density());
    }

    /** The number at index of a canvas argument array, in dp, as pixels; 0 where there is none. */
    public static float g(JsonArray args, int index) {
        if (args == null || index >= args.size()) {
            return 0f;
        }
        JsonElement element = args.get(index);
        if (element == null || element.isJsonNull()) {
            return 0f;
        }
        return element.getAsFloat() * density();
    }

    /** The same as {@link #g}, for values such as a line height. */
    public static float w(JsonArray args, int index) {
        return g(args, index);
    }
}
