package com.meituan.android.msc.yoga;

/**
 * A layout value of the MSC layout engine (a fork of Yoga), whose native engine is a host not in this build.
 */
public enum YogaAlign {
    AUTO, FLEX_START, CENTER, FLEX_END, STRETCH, BASELINE, SPACE_BETWEEN, SPACE_AROUND;

    public int intValue() {
        return ordinal();
    }

    public static YogaAlign fromInt(int value) {
        YogaAlign[] values = values();
        if (value < 0 || value >= values.length) {
            throw new IllegalArgumentException("Unknown enum value: " + value);
        }
        return values[value];
    }
}
