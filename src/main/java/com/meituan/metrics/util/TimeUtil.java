package com.meituan.metrics.util;

import android.os.Process;
import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Clocks and day keys of the monitors. Days are written "yyyyMMdd" in the device's time zone.
 */
public final class TimeUtil {
    static final String DAY_PATTERN = "yyyyMMdd";
    static final String STAMP_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    private TimeUtil() {
    }

    /** Milliseconds since boot, sleep included: the clock for durations. */
    public static long elapsedTimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    /** When this process started, on the {@link #elapsedTimeMillis()} clock. */
    public static long processStartElapsedTimeMillis() {
        long start = Process.getStartElapsedRealtime();
        return start > 0 ? start : elapsedTimeMillis();
    }

    /** Wall-clock time in ms (the device's clock; no time server is asked). */
    public static long currentTimeMillisSNTP() {
        return System.currentTimeMillis();
    }

    public static String currentSysDate() {
        return getSysDate(System.currentTimeMillis());
    }

    public static String getSysDate(long timeMillis) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date(timeMillis));
    }

    /** "yyyy-MM-dd HH:mm:ss.SSS", or "" for a time below 0 (unknown). */
    public static String formatTimeStamp(long timeMillis) {
        if (timeMillis < 0) {
            return "";
        }
        return new SimpleDateFormat(STAMP_PATTERN, Locale.US).format(new Date(timeMillis));
    }

    /** The last millisecond of the given day ("yyyyMMdd"), or -1 when the day can't be read. */
    public static long getEndOfDayTimestamp(String day) {
        Calendar calendar = parseDay(day);
        if (calendar == null) {
            return -1;
        }
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * The days from the first up to the last, both included, in order; empty when either can't be
     * read or the first comes after the last.
     */
    public static List<String> getDatesBetween(String firstDay, String lastDay) {
        List<String> days = new ArrayList<>();
        Calendar first = parseDay(firstDay);
        Calendar last = parseDay(lastDay);
        if (first == null || last == null) {
            return days;
        }
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.US);
        while (!first.after(last)) {
            days.add(format.format(first.getTime()));
            first.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static Calendar parseDay(String day) {
        if (day == null || day.isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.US);
            format.setLenient(false);
            Date date = format.parse(day);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
