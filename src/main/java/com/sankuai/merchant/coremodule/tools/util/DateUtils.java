package com.sankuai.merchant.coremodule.tools.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text of the deal screens and pickers: days as "yyyy-MM-dd", times as
 * "yyyy-MM-dd HH:mm:ss".
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** The text as a date in the pattern, or null when it is missing or does not match. */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Same as {@link #parse(String, String)}. */
    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    /** The day as "yyyy-MM-dd". */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** A time in milliseconds as text in the pattern. */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** The time as "yyyy-MM-dd HH:mm:ss". */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /** label followed by value, or by fallback when there is no value. */
    public static String formatLabel(String label, String value, String fallback) {
        return label + (value == null || value.length() == 0 ? fallback : value);
    }

    /** Whether both calendars fall on the same day. */
    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
