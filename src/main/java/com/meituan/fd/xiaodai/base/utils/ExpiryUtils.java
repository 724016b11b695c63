package com.meituan.fd.xiaodai.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Cookie dates of the loan module: an expiry already past, for clearing a cookie by setting it
 * again.
 */
public final class ExpiryUtils {

    private ExpiryUtils() {
    }

    /** The start of 1970 as a cookie date ("Thu, 01 Jan 1970 00:00:00 GMT"): a cookie given it is dropped. */
    public static String getCookieExpires() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(0));
    }

    public static String getExpiryTime() {
        return getCookieExpires();
    }
}
