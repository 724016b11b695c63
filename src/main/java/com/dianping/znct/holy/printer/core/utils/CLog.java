/*
 * Gates static logging behind one global on/off flag and forwards each message to a single
 * settable listener. Messages are silently dropped while logging is disabled or no listener is
 * set.
 */
package com.dianping.znct.holy.printer.core.utils;

/**
 * 日志工具，开启后交给 CodeLogListener 输出
 */
public class CLog {
    /**
     * Starts false, so nothing reaches the listener until enable() is called.
     */
    public static boolean isEnable = false;
    public static CLog.CodeLogListener codeLogListener;

    public interface CodeLogListener {
        void i(Class clazz, String tag, String content);

        void e(Class clazz, String tag, String content);
    }

    public static void i(String tag, String content) {
        if (!isEnable) {
            return;
        }
        if (codeLogListener != null) {
            // Always passes CLog.class, not the caller's class, as the source.
            codeLogListener.i(CLog.class, tag, content);
        }
    }

    public static void e(String tag, String content) {
        if (!isEnable) {
            return;
        }
        if (codeLogListener != null) {
            codeLogListener.e(CLog.class, tag, content);
        }
    }

    public static void setCodeLogListener(CodeLogListener codeLogListener) {
        // Replaces any earlier listener; passing null stops all output.
        CLog.codeLogListener = codeLogListener;
    }

    public static void disable() {
        isEnable = false;
    }

    public static void enable() {
        isEnable = true;
    }
}
