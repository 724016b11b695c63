package com.dianping.video.util;

/**
 * Text of exceptions for the video module's logs and reports.
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    /** The full stack trace of e, or "" for null. */
    public static String stackTraceOf(Throwable e) {
        return com.dianping.util.exception.ExceptionUtils.getStackTraceString(e);
    }

    /** The same text as stackTraceOf. */
    public static String formatException(Throwable e) {
        return stackTraceOf(e);
    }

    /** Only the exception's class and message, e.g. "IOException: disk full"; "" for null. */
    public static String getErrorMessage(Throwable e) {
        if (e == null) {
            return "";
        }
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }
}
