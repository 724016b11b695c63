/*
 * Static logging entry points: info, debug and verbose drop their messages, and printTrace prints
 * a throwable's stack trace to standard error.
 */
package com.kwai.video.player.log;

import java.util.Locale;

public class PlayerLog {
    public static void info(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }

    public static void verbose(String tag, String msg) {
    }

    public static void printTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void format(String tag, String format, Object... args) {
        String.format(Locale.US, format, args);
    }
}
