package com.meituan.msc.modules.reporter;

import unnamed.MscLogger;

/** MSC's log under a tag (see {@link MscLogger}). */
public final class MSCLog {

    private MSCLog() {
    }

    public static void log(String tag, String message) {
        MscLogger.log(tag, message);
    }

    /** Logs an error: message (may be null) and args, a Throwable among them with its stack trace. */
    public static void logError(String tag, String message, Object[] args) {
        Object[] parts = new Object[(args == null ? 0 : args.length) + 1];
        parts[0] = message == null ? "" : message;
        if (args != null) {
            System.arraycopy(args, 0, parts, 1, args.length);
        }
        MscLogger.error(tag, parts);
    }
}
