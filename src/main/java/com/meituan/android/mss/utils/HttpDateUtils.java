/*
 * Produces the current time either as epoch milliseconds or as an HTTP-style GMT date string. A
 * needSntp flag chooses whether the time comes from the SNTP-synchronised clock or from the device
 * clock. formatDate and getCurrentTimeMillis are the public entry points. The two private
 * formatters share one per-thread SimpleDateFormat and log the string they produce.
 */
package com.meituan.android.mss.utils;

import com.meituan.android.paladin.a;
import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.MssLogger;

public class HttpDateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5186899941568045476L);
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. Locale.US keeps
     * day and month names in English whatever the device locale. The quoted 'GMT' is only a
     * literal suffix and does not convert the time itself.
     */
    public static ThreadLocal<SimpleDateFormat> gmtDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        }
    };

    private static String formatLocalGmtDate() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10348280)) {
                return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10348280);
            }
        }
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = gmtDateFormat.get();
        // The formatter starts in the device's default zone, and setting GMT here is what makes
        // the fields agree with the literal suffix. Resetting it on every call costs nothing
        // visible to other threads because the instance is per-thread.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String gmtDateStr = format.format(cal.getTime());
        MssLogger.warnDeprecated("DateUtils", "current date GMT format : " + gmtDateStr);
        return gmtDateStr;
    }

    /**
     * With needSntp true the string is built from SntpClock, otherwise from Calendar, which reads
     * the device clock. Both paths use the same pattern and zone.
     */
    public static String formatDate(boolean needSntp) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{(byte) (needSntp ? 1 : 0)},
                    null, changeQuickRedirect, 3886284)) {
                return (String) PatchProxy.accessDispatch(new Object[]{(byte) (needSntp ? 1 : 0)}, null, changeQuickRedirect, 3886284);
            }
        }
        if (needSntp) {
            return formatSntpDate();
        } else {
            return formatLocalGmtDate();
        }
    }

    /**
     * Makes the same clock choice as formatDate, so a millisecond value and a date string can come
     * from one source. Each call still reads the clock separately.
     */
    public static long getCurrentTimeMillis(boolean needSntp) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{(byte) (needSntp ? 1 : 0)},
                    null, changeQuickRedirect, 2399266)) {
                return (long) PatchProxy.accessDispatch(new Object[]{(byte) (needSntp ? 1 : 0)}, null, changeQuickRedirect, 2399266);
            }
        }
        if (needSntp) {
            return SntpClock.currentTimeMillis();
        } else {
            return System.currentTimeMillis();
        }
    }

    private static String formatSntpDate() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16438098)) {
                return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16438098);
            }
        }
        long sntpTime = SntpClock.currentTimeMillis();
        SimpleDateFormat format = gmtDateFormat.get();
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Wrapping the SNTP milliseconds in a Date lets the shared formatter produce exactly the
        // same layout as the device-clock path.
        String sntpGmtDate = format.format(new Date(sntpTime));
        MssLogger.warnDeprecated("DateUtils", "current sntp date GMT format : " + sntpGmtDate);
        return sntpGmtDate;
    }
}
