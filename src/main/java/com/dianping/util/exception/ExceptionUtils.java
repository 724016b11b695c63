package com.dianping.util.exception;

/**
 * Text of a caught exception for logs: its full stack trace, as ExceptionUtil writes it.
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    /** The stack trace of e, or "" for null. */
    public static String getStackTraceString(Throwable e) {
        String trace = ExceptionUtil.throwable2string(e);
        return trace == null ? "" : trace;
    }

    /** The same text as getStackTraceString. */
    public static String describe(Throwable e) {
        return getStackTraceString(e);
    }
}
