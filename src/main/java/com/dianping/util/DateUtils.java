package com.dianping.util;

import java.util.Calendar;

/**
 * Day arithmetic in the device's time zone.
 */
public class DateUtils {
    private DateUtils() {
    }

    /**
     * The start (00:00:00.000) of the day that the time falls in.
     */
    public static long today(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The current time in ms, as the app's clock gives it. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long today() {
        return today(System.currentTimeMillis());
    }
}
