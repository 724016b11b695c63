/*
 * Writes Android log lines at info or warning level, skipping any below the shared minimum level,
 * and prefixes each message with the file, line and method that called the logging method.
 */
package com.dianping.gc.push;

import android.util.Log;

public class Logger2 {

    /**
     * Minimum level that gets written; setting it to Log.WARN silences both logInfo methods,
     * because Log.INFO is numerically lower than Log.WARN.
     */
    public static int logLevel = android.util.Log.INFO;
    public static String tag = "com.dianping.dpmerchant";

    public static void logInfo(String tag, String msg) {
        if (Log.INFO >= logLevel) {
            Log.i(tag, buildMessage(msg));
        }
    }

    public static void logInfo(String msg) {
        if (Log.INFO >= logLevel) {
            Log.i(tag, buildMessage(msg));
        }
    }

    public static void logWarning(String tag, String msg) {
        if (Log.WARN >= logLevel) {
            Log.w(tag, buildMessage(msg));
        }
    }

    // prefixes the message with the calling file, line and method
    private static String buildMessage(String msg) {
        try {
            // Frame 0 is buildMessage, where the Exception is created, and frame 1 is the logInfo
            // or logWarning call, so frame 2 is the code that asked to log.
            StackTraceElement caller = new Exception().getStackTrace()[2];
            return new StringBuffer().append("[").append(caller.getFileName()).append(" | ")
                    .append(caller.getLineNumber()).append(" | ")
                    .append(caller.getMethodName()).append("()").append("]")
                    .append("\t").append(msg).toString();
        } catch (Exception e) {
            return msg;
        }
    }
}
