package com.meituan.android.msc.yoga;

/**
 * A layout value of the MSC layout engine (a fork of Yoga), whose native engine is a host not in this build.
 */
public enum YogaFlexDirection {
    COLUMN, COLUMN_REVERSE, ROW, ROW_REVERSE;

    public int intValue() {
        return ordinal();
    }

    public static YogaFlexDirection fromInt(int value) {
        YogaFlexDirection[] values = values();
        if (value < 0 || value >= values.length) {
            throw new IllegalArgumentException("Unknown enum value: " + value);
        }
        return values[value];
    }
}
