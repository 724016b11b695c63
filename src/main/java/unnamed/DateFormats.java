/*
 * Holds shared, ready-made date formatters with fixed patterns in the China locale, each turning
 * epoch milliseconds into text. Every DateFormatter wraps one SimpleDateFormat and serializes
 * calls on itself. This matters because the constants are static and shared across threads, while
 * SimpleDateFormat keeps mutable state during formatting.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final DateFormatter COMPACT_DATE_FORMAT;

    public static final DateFormatter DATE_FORMAT;

    public static final DateFormatter DATE_TIME_FORMAT;

    public static final DateFormatter MONTH_DAY_FORMAT;

    public static final DateFormatter MONTH_DOT_DAY_FORMAT;

    public static final DateFormatter SHORT_WEEKDAY_FORMAT;

    public static final DateFormatter TIME_FORMAT;

    public static final DateFormatter WEEKDAY_FORMAT;

    public static final DateFormatter YEAR_MONTH_FORMAT;

    static {
        com.meituan.android.paladin.a.c(-4420002046578224804L);
        // Locale.CHINA gives Chinese day names for the EEEE and E patterns; the time zone is the
        // device default, since none is set.
        WEEKDAY_FORMAT = new DateFormatter("EEEE", Locale.CHINA);
        DATE_FORMAT = new DateFormatter("yyyy-MM-dd", Locale.CHINA);
        YEAR_MONTH_FORMAT = new DateFormatter("yyyy-MM", Locale.CHINA);
        TIME_FORMAT = new DateFormatter("HH:mm", Locale.CHINA);
        MONTH_DAY_FORMAT = new DateFormatter("MM-dd", Locale.CHINA);
        MONTH_DOT_DAY_FORMAT = new DateFormatter("MM.dd", Locale.CHINA);
        SHORT_WEEKDAY_FORMAT = new DateFormatter("E", Locale.CHINA);
        COMPACT_DATE_FORMAT = new DateFormatter("yyyyMMdd", Locale.CHINA);
        DATE_TIME_FORMAT = new DateFormatter("yyyy-MM-dd HH:mm", Locale.CHINA);
    }

    public static class DateFormatter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * One formatter reused by every call, touched only inside the synchronized formatTime.
         */
        public SimpleDateFormat format;

        public DateFormatter(String str, Locale locale) {
            Object[] objArr = {str, locale};
            ChangeQuickRedirect changeQuickRedirect = DateFormatter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5309037)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5309037);
            } else {
                this.format = null;
                this.format = new SimpleDateFormat(str, locale);
            }
        }

        /**
         * The lock is the DateFormatter object itself, so two threads using DATE_FORMAT wait on
         * each other but not on threads using TIME_FORMAT.
         */
        public synchronized String formatTime(long j) {
            Object[] objArr = {Long.valueOf(j)};
            ChangeQuickRedirect changeQuickRedirect = DateFormatter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2973351)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2973351);
            }
            // The long is boxed so Format.format treats the Number as milliseconds since the
            // epoch; for example, 0 with DATE_TIME_FORMAT in a UTC+8 default zone yields
            // "1970-01-01 08:00".
            return this.format.format(Long.valueOf(j));
        }
    }
}
