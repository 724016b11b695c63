package com.dianping.networklog;

/**
 * The network log under the names its older callers use: write a line of a type, and upload the
 * logs of some days under the device's id. Everything goes through {@link Logan}.
 */
public class LogSettings {

    public static void write(String log, int type) {
        Logan.w(log, type);
    }

    public static void writeLog(String log, int type) {
        Logan.w(log, type);
    }

    public static void log(String log, int type) {
        Logan.w(log, type);
    }

    /** Asks for the logs of the given days ("yyyy-MM-dd") to be uploaded for this id. */
    public static void upload(String[] dates, String unionId) {
        Logan.s(dates, unionId);
    }

    public static void uploadLogs(String[] dates, String unionId) {
        upload(dates, unionId);
    }
}
