package com.dianping.nvnetwork.util;

import java.util.Calendar;

/**
 * Times the network layer stamps and compares cache entries with.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** The current wall-clock time in milliseconds. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Local midnight at the start of the day that contains millis. */
    public static long today(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
