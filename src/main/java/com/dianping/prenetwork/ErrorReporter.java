package com.dianping.prenetwork;

import unnamed.PrefetchLogger;

/**
 * The prefetch module's log and error reports, through PrefetchLogger.
 */
public class ErrorReporter {

    /** A step of a prefetch: to the log file and the debug panel. */
    public static void log(String message) {
        PrefetchLogger.logToFile(message);
    }

    /** A configuration error of the host: logged as an error. */
    public static void reportError(String message) {
        PrefetchLogger.logError(new IllegalArgumentException(message));
    }
}
