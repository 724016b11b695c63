/*
 * Static front for logging. Each call forwards the tag, message and optional exception to the
 * single sink set through setSink, and the call is silently dropped while no sink is set.
 * logDefault and logWithTag both go to the error level; logDefault uses a fixed tag.
 */
package com.kwai.video.ksmediaplayerkit.logger;

public class KSLogger {

    /**
     * Static and unsynchronized, so the last setSink call applies to all callers, and setting null
     * turns logging off.
     */
    private static LogSink sink;

    public static void setSink(LogSink sink) {
        KSLogger.sink = sink;
    }

    public static void logInfo(String tag, String msg) {
        if (sink == null) return;
        sink.info(tag , msg, null);
    }

    public static void logWarn(String tag, String msg) {
        if (sink == null) return;
        sink.warn(tag, msg, null);
    }

    public static void logDefault(String msg) {
        logError("SLVodKSMediaLogger", msg, null);
    }

    public static void logWithTag(String tag, String msg) {
        logError(tag, msg, null);
    }

    public static void logError(String tag, String msg, Exception exception) {
        if (sink == null) return;
        sink.error(tag, msg, exception);
    }

    public interface LogSink {

        void info(String tag, String msg, Exception exception);

        void warn(String tag, String msg, Exception exception);

        void error(String tag, String msg, Exception exception);
    }

}
