package com.sankuai.merchant.platform.base.component.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the platform screens show and read them: "yyyy-MM-dd" unless a pattern is given;
 * times from the server come as millisecond texts.
 */
public final class DateUtil {
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    private DateUtil() {
    }

    public static String format(Date date) {
        return format(date, DATE_PATTERN);
    }

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(Date date) {
        return format(date, DATE_PATTERN);
    }

    /** A time given as milliseconds (as text), in the pattern; "" when it is no number. */
    public static String formatTime(String millis, String pattern) {
        try {
            return format(new Date(Long.parseLong(millis.trim())), pattern);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    public static String formatTime(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /** A span of minutes as hours and minutes: 135 gives "2小时15分钟", 40 gives "40分钟". */
    public static String formatMinutes(int minutes) {
        int hours = minutes / 60;
        int rest = minutes % 60;
        if (hours == 0) {
            return rest + "分钟";
        }
        return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分钟";
    }

    /** The prefix and the text, or the prefix and the fallback when there is no text. */
    public static String formatWithPrefix(String prefix, String text, String fallback) {
        return prefix + (TextUtils.isEmpty(text) ? fallback : text);
    }

    /** The date a text gives in the pattern, or null when it gives none. */
    public static Date parse(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Calendar calendar) {
        return calendar != null && isSameDay(calendar.getTime(), new Date());
    }
}
