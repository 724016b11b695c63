/*
 * Thin logging front for the UI layer that sends every level to MLog under the "imui" tag. The
 * long-named methods first prefix the message with class and method names through
 * MLog.addMethodInfo, then delegate to the matching short method. Only error logging also passes
 * the text through Tracing.log with the "error" label.
 */
package com.sankuai.xm.imui.common.util;

import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.log.MLog;

public class IMUILog {

    public static void e(String format, Object... args) {
        e(null, format, args);
    }

    public static void e(Throwable e) {
        // Logs only the throwable, with an empty message format.
        e(e, "");
    }

    public static void e(Throwable tr, String format, Object... args) {
        MLog.e("imui", tr, Tracing.log("error", format, args));
    }

    public static void d(String message, Object... args) {
        MLog.d("imui", message, args);
    }

    public static void debug(String classStr, String methodStr, String message, Object... args) {
        d(MLog.addMethodInfo(classStr, methodStr, message), args);
    }

    public static void error(String classStr, String methodStr, String message, Object... args) {
        e(MLog.addMethodInfo(classStr, methodStr, message), args);
    }

    public static void i(String message, Object... args) {
        MLog.i("imui", message, args);
    }

    public static void info(String classStr, String methodStr, String message, Object... args) {
        i(MLog.addMethodInfo(classStr, methodStr, message), args);
    }

    public static void w(String message, Object... args) {
        MLog.w("imui", message, args);
    }

    public static void warn(String classStr, String methodStr, String message, Object... args) {
        w(MLog.addMethodInfo(classStr, methodStr, message), args);
    }

}
