package com.meituan.android.msc.yoga;

/**
 * A layout value of the MSC layout engine (a fork of Yoga), whose native engine is a host not in this build.
 */
public enum YogaEdge {
    LEFT, TOP, RIGHT, BOTTOM, START, END, HORIZONTAL, VERTICAL, ALL;

    public int intValue() {
        return ordinal();
    }

    public static YogaEdge fromInt(int value) {
        YogaEdge[] values = values();
        if (value < 0 || value >= values.length) {
            throw new IllegalArgumentException("Unknown enum value: " + value);
        }
        return values[value];
    }
}
