package com.dianping.edmobile.bluetoothserver.utils;

/**
 * The short log calls of the bluetooth server code, written through PrinterLogger: d() logs where
 * it was called from, d(msg) the message under the tag "PrinterLog", d(tag, msg) under tag.
 */
public class PrinterLog {

    public static void d() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        PrinterLogger.print(String.format(java.util.Locale.CHINA, "【%s】 %s() line %d",
                caller.getFileName(), caller.getMethodName(), caller.getLineNumber()));
    }

    public static void d(String content) {
        PrinterLogger.print(content);
    }

    public static void d(String tag, String content) {
        PrinterLogger.logChunked(tag, content);
    }
}
