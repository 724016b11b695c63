package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text of the older merchant screens: days as "yyyy-MM-dd", times as "yyyy-MM-dd HH:mm:ss".
 */
public final class DateUtils2 {

    private DateUtils2() {
    }

    /** The text as a date in the pattern, or null when it is missing or does not match. */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatWithPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(Date date) {
        return formatWithPattern(date, "yyyy-MM-dd");
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String formatDateTime(Date date) {
        return formatWithPattern(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** A time given in seconds since 1970 as "yyyy-MM-dd". */
    public static String formatDateFromSeconds(long seconds) {
        return formatDate(new Date(seconds * 1000L));
    }

    /** prefix followed by value, or by fallback when there is no value. */
    public static String appendWithFallback(String prefix, String value, String fallback) {
        return prefix + (value == null || value.length() == 0 ? fallback : value);
    }

    /** Whether the day is today or earlier. */
    public static boolean isBeforeOrToday(Calendar day) {
        Calendar endOfToday = Calendar.getInstance();
        endOfToday.set(Calendar.HOUR_OF_DAY, 23);
        endOfToday.set(Calendar.MINUTE, 59);
        endOfToday.set(Calendar.SECOND, 59);
        endOfToday.set(Calendar.MILLISECOND, 999);
        return !day.after(endOfToday);
    }
}
