package com.dianping.networklog;

/**
 * The network log under the name the network modules use: write a line (of a type), and ask for
 * the logs of some days to be uploaded. Everything goes through {@link Logan}.
 */
public class NetworkLogger {

    /** Logan type of plain network lines. */
    private static final int DEFAULT_TYPE = 3;

    public static void log(String log) {
        Logan.w(log, DEFAULT_TYPE);
    }

    public static void log(String log, int type) {
        Logan.w(log, type);
    }

    /** Asks for the logs of the given days ("yyyy-MM-dd") to be uploaded for this id. */
    public static void upload(String[] dates, String unionId) {
        Logan.s(dates, unionId);
    }
}
