/*
 * Turns a color string into an Android color int, falling back to the caller's default whenever
 * the string is null, empty or cannot be parsed.
 */
package com.meituan.android.base.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ColorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.record("c617b1a1828fea02aa78387356290e78");
    }

    public static int parseColorOrDefault(String colorString, int defaultColor) {
        // If PatchProxy reports support for this call through changeQuickRedirect, its dispatched
        // result is returned and the body below never runs.
        if (PatchProxy.isSupport(new Object[]{colorString, new Integer(defaultColor)}, null, changeQuickRedirect, true, "46bb258efa0252b20dcfbf081dc833b7", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{colorString, new Integer(defaultColor)}, null, changeQuickRedirect, true, "46bb258efa0252b20dcfbf081dc833b7")).intValue();
        }
        // Null and empty strings return the default before parsing, so Color.parseColor never sees
        // them.
        if (TextUtils.isEmpty(colorString)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            return defaultColor;
        }
    }
}
