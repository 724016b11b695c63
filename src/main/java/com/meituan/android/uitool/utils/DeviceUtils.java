package com.meituan.android.uitool.utils;

/**
 * Parsing of the numbers typed into the tool's panels.
 */
public class DeviceUtils {

    /** The trimmed text as an int, or defaultValue when it is empty or not a number. */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
