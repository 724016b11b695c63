package com.meituan.poi.video.util;

/**
 * Time conversions of the shop video pages.
 */
public class TimeUtils {

    /** Whole seconds of a millisecond count, truncated: 1999 gives 1. */
    public static int millisToSeconds(int millis) {
        return millis / 1000;
    }

    public static long millisToSeconds(long millis) {
        return millis / 1000;
    }
}
