package com.meituan.android.msc.yoga;

/**
 * A layout value of the MSC layout engine (a fork of Yoga), whose native engine is a host not in this build.
 */
public enum YogaJustify {
    FLEX_START, CENTER, FLEX_END, SPACE_BETWEEN, SPACE_AROUND, SPACE_EVENLY;

    public int intValue() {
        return ordinal();
    }

    public static YogaJustify fromInt(int value) {
        YogaJustify[] values = values();
        if (value < 0 || value >= values.length) {
            throw new IllegalArgumentException("Unknown enum value: " + value);
        }
        return values[value];
    }
}
