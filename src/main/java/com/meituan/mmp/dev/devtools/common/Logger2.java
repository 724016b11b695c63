/*
 * Routes log calls at four priorities to a pluggable LogPrinter and falls back to Android's Log
 * when none is set. The error variant can append a stack trace to the message.
 */
package com.meituan.mmp.dev.devtools.common;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger2 {

    static {
        com.meituan.android.paladin.b.a("dedc2eb8e3688965421f8d1b903b26d0");
    }

    /**
     * Volatile so a printer set on one thread is seen by logging threads; null means output goes
     * to Log.
     */
    public static volatile LogPrinter delegate;

    public interface LogPrinter {
        void print(int priority, String tag, String msg);
    }

    public static void logWithStackTrace(String tag, String msg,
                                         Throwable throwable) {
        // The stack trace follows the message on a new line and is logged at ERROR.
        logError(tag, msg + "\n" + stackTraceToString(throwable));
    }

    public static void logError(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    private static String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    private static void println(int priority, String tag, String msg) {
        // Read once into a local so another thread clearing the field between the check and the
        // call can't cause a NullPointerException.
        LogPrinter delegate = Logger2.delegate;
        if (delegate != null) {
            delegate.print(priority, tag, msg);
        } else {
            Log.println(priority, tag, msg);
        }
    }
}
