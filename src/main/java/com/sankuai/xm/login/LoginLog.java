/*
 * Forwards every call to the MLogImpl singleton with the fixed tag "login", so callers never pass
 * a tag and all login messages share it. Each level has a form that takes a format plus arguments;
 * d, e and i also have plain-message forms, and e has forms that take a Throwable.
 */
package com.sankuai.xm.login;

import com.sankuai.xm.log.MLogImpl;

public class LoginLog {

    public static final String TAG = "login";

    public static void d(String format, Object... args) {
        MLogImpl.getInstance().d(TAG, format, args);
    }

    public static void d(String msg) {
        MLogImpl.getInstance().d(TAG, msg);
    }

    public static void e(Throwable tr) {
        MLogImpl.getInstance().e(TAG, tr);
    }

    public static void e(Throwable tr, String format, Object... args) {
        MLogImpl.getInstance().e(TAG, tr, format, args);
    }

    public static void e(String format, Object... args) {
        MLogImpl.getInstance().e(TAG, format, args);
    }

    public static void e(String msg) {
        MLogImpl.getInstance().e(TAG, msg);
    }

    public static void i(String format, Object... args) {
        MLogImpl.getInstance().i(TAG, format, args);
    }

    public static void i(String msg) {
        MLogImpl.getInstance().i(TAG, msg);
    }

    public static void v(String format, Object... args) {
        MLogImpl.getInstance().v(TAG, format, args);
    }

    /**
     * Named verbose rather than v because the only v overload takes varargs, so a plain v(msg)
     * would resolve to the format form with no arguments; warn follows the same pattern for w.
     */
    public static void verbose(String msg) {
        MLogImpl.getInstance().v(TAG, msg);
    }

    public static void w(String format, Object... args) {
        MLogImpl.getInstance().w(TAG, format, args);
    }

    public static void warn(String msg) {
        MLogImpl.getInstance().w(TAG, msg);
    }
}
