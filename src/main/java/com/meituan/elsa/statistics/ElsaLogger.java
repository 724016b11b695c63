package com.meituan.elsa.statistics;

import unnamed.Logger;

/**
 * The log of the elsa (video and effects) module. Calls give a tag and the message parts, or a
 * group ("ElsaLog_", "ElsaClipper_"), a tag and the parts; the group is put before the tag.
 * Debug lines are written only in debug mode.
 */
public final class ElsaLogger {

    private static volatile boolean debug;

    private ElsaLogger() {
    }

    public static void setDebug(boolean debugMode) {
        debug = debugMode;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void log(String tag, Object... parts) {
        Logger.info(tag, parts);
    }

    public static void info(String tag, Object... parts) {
        Logger.info(tag, parts);
    }

    public static void logInfo(String tag, Object... parts) {
        Logger.info(tag, parts);
    }

    public static void debug(String tag, Object... parts) {
        if (debug) {
            Logger.debug(tag, parts);
        }
    }

    public static void logDebug(String tag, Object... parts) {
        debug(tag, parts);
    }

    public static void warn(String tag, Object... parts) {
        Logger.warn(tag, parts);
    }

    /** Parts may hold a Throwable; its stack trace is written with them. */
    public static void error(String tag, Object... parts) {
        Throwable t = null;
        for (Object part : parts) {
            if (part instanceof Throwable) {
                t = (Throwable) part;
            }
        }
        if (t != null) {
            Logger.error(tag, t, parts);
        } else {
            Logger.error(tag, parts);
        }
    }

    public static void logError(String tag, Object... parts) {
        error(tag, parts);
    }

    public static void logException(Throwable t) {
        Logger.logException("ElsaLog_", t);
    }
}
