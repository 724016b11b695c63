package com.meituan.epassport.utils;

/**
 * The passport screens' tagged log lines, written through the SDK's logger (unnamed.EPassportLogger:
 * Logan in a release build, nothing in a debug one) as "tag:message".
 */
public class EPassportLogger {

    public static void log(String tag, String message) {
        unnamed.EPassportLogger.logInfo(tag, message);
    }

    public static void debug(String tag, String message) {
        unnamed.EPassportLogger.logInfo(tag, message);
    }

    public static void warn(String tag, String message) {
        unnamed.EPassportLogger.logInfo(tag, "[warn] " + message);
    }
}
