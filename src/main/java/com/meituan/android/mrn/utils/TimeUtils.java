/*
 * Compares epoch-millisecond timestamps by whole days counted from the epoch, so each day boundary
 * falls at UTC midnight.
 */
package com.meituan.android.mrn.utils;

public class TimeUtils {

    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static boolean isSameDay(long firstTime, long secondTime) {
        return secondTime / ONE_DAY_MILLIS == firstTime / ONE_DAY_MILLIS;
    }

    public static boolean isToday(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }
}
