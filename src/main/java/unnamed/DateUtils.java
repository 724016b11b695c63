/*
 * Converts between epoch milliseconds and "yyyy-MM-dd" day strings, and gives the current time
 * from either the device clock or an SNTP-corrected clock. The day-format methods share one
 * SimpleDateFormat per thread through dateFormatCache and getDateFormat, so they work in the
 * default time zone and locale. The helpers that take a pattern build a fresh formatter on each
 * call. Most parse and format failures become 0, "" or null instead of exceptions. The methods
 * that check PatchProxy let an installed Robust patch supply their result.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.dianping.networklog.Logan;
import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3961078717071978297L);
    }

    public static long parseDate(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = DateUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15445215)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15445215)).longValue();
        }
        try {
            // parse reads only as much of str as the pattern needs and ignores trailing text. A
            // null or malformed str throws, and the catch turns that into 0.
            Date parse = getDateFormat().parse(str);
            if (parse != null) {
                return parse.getTime();
            }
            return 0L;
        } catch (Exception unused) {
            return 0L;
        }
    }

    public static String currentDateString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DateUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13238362)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13238362);
        }
        // Uses getCurrentTime, not System.currentTimeMillis, so outside debug mode the day string
        // follows the SNTP clock.
        long currentTime = getCurrentTime();
        DateFormat dateFormat = getDateFormat();
        try {
            return dateFormat.format(new Date(currentTime));
        } catch (Exception unused) {
            return "";
        }
    }

    public static String formatDate(long millis) {
        Object[] objArr = {new Long(millis)};
        ChangeQuickRedirect changeQuickRedirect = DateUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6973486)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6973486);
        }
        try {
            // millis is formatted in the default time zone, so the same instant can give different
            // day strings on devices in different zones.
            return getDateFormat().format(new Date(millis));
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * In debug mode the local clock is used, otherwise the SNTP-synchronised clock.
     */
    public static long getCurrentTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DateUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 829431)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 829431)).longValue();
        }
        if (Logan.getDebug()) {
            return System.currentTimeMillis();
        }
        return SntpClock.currentTimeMillis();
    }

    /**
     * Start of the current day, obtained by formatting the current time to a date and parsing it back.
     */
    public static long getTodayStartMillis() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DateUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7835430)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7835430)).longValue();
        }
        long currentTime = getCurrentTime();
        DateFormat dateFormat = getDateFormat();
        try {
            // Formatting drops the time of day, and parsing the "yyyy-MM-dd" result gives midnight
            // of that day in the default time zone. For example, a current time of 15:30 comes
            // back as 00:00 of the same day.
            return dateFormat.parse(dateFormat.format(new Date(currentTime))).getTime();
        } catch (Exception unused) {
            return 0L;
        }
    }

    @SuppressLint({"SimpleDateFormat"})
    private static DateFormat getDateFormat() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DateUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4783202)) {
            return (DateFormat) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4783202);
        }
        // SimpleDateFormat keeps mutable state and is not thread-safe. Each thread therefore
        // creates its own instance on first use and reuses it on later calls.
        ThreadLocal<DateFormat> threadLocal = dateFormatCache;
        DateFormat dateFormat = threadLocal.get();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            threadLocal.set(dateFormat);
        }
        return dateFormat;
    }

    /** Whether the two times fall on the same day of the default time zone. */
    public static boolean isSameDay(Date a, Date b) {
        java.util.Calendar ca = java.util.Calendar.getInstance();
        ca.setTime(a);
        java.util.Calendar cb = java.util.Calendar.getInstance();
        cb.setTime(b);
        // DAY_OF_YEAR repeats every year, so the year must match as well. Both calendars use the
        // default time zone and locale.
        return ca.get(java.util.Calendar.YEAR) == cb.get(java.util.Calendar.YEAR)
                && ca.get(java.util.Calendar.DAY_OF_YEAR) == cb.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /** Parses str by pattern; null when it doesn't match. */
    @SuppressLint({"SimpleDateFormat"})
    public static Date parseDate(String str, String pattern) {
        try {
            // A new formatter on each call means no instance is shared between threads. A null,
            // malformed or non-matching input, or an invalid pattern, throws and is reported as
            // null.
            return new SimpleDateFormat(pattern).parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    /** Formats date by pattern; "" for a null date. */
    @SuppressLint({"SimpleDateFormat"})
    public static String formatDate(Date date, String pattern) {
        // Unlike parseDate, this does not catch an invalid pattern, so it throws
        // IllegalArgumentException.
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Per-thread formatter cache, read and filled only by getDateFormat. It is initialised with
     * the class, before any static method can reach getDateFormat.
     */
    public static final ThreadLocal<DateFormat> dateFormatCache = new ThreadLocal<>();

    /** The day of the date as "yyyy-MM-dd". */
    public static String formatDay(Date date) {
        // Goes through formatDate, so a null date gives "".
        return formatDate(date, "yyyy-MM-dd");
    }
}
