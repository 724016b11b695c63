package com.meituan.msc.mmpviews.util;

import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReadableType;

import unnamed.StyleValueUtil;

/**
 * Reads a prop value of an MSC component the way the components take it.
 */
public class DynamicUtil {

    /** A non-empty string, a non-zero number or true; anything else (null included) is false. */
    public static boolean asBoolean(Dynamic value) {
        return StyleValueUtil.isTruthy(value);
    }

    /** The value as the page shows it: "" for null or none, "true"/"false" for booleans, whole numbers without ".0". */
    public static String asString(Dynamic value) {
        if (value == null) {
            return "";
        }
        return StyleValueUtil.toDisplayString(value);
    }

    /** A color is given as a CSS color string; any other value gives null (no color set). */
    public static String asColorString(Dynamic value) {
        if (value == null || value.getType() != ReadableType.String) {
            return null;
        }
        return value.asString();
    }
}
