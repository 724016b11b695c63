/*
 * Routes messages to Android's Log and, for some levels, to a network log. Every logging overload
 * funnels into log, which formats with String.format only when arguments are given, turns a null
 * tag into "" and picks the Log call by priority: 0 error, 2 info, 3 debug, 4 verbose. Error, info
 * and any other priority value are also passed to writeNetworkLog as "tag:msg", which drops them
 * when networkLogEnabled is false; debug prints only while the SDK reports itself enabled, and
 * neither debug nor verbose reaches the network log. Throwable overloads unwrap
 * InvocationTargetException and render stack traces as newline-separated text, and the logging
 * methods return 0 unless a PatchProxy dispatch supplies another value.
 */
package com.sankuai.meituan.print.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationTargetException;

import unnamed.PrintSdk;

public class Logger2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and mutable; turning it off stops network writes only, Android Log output is
     * unaffected.
     */
    public static boolean networkLogEnabled = true;

    static {
        com.meituan.android.paladin.b.a("");
    }

    /**
     * The overloads without a tag use this empty tag.
     */
    private static String defaultTag() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 666610)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 666610);
        }
        return "";
    }

    public static int log(String tag, int priority, String msg, Object... args) {
        if (PatchProxy.isSupport(new Object[]{tag, new Integer(priority), msg, args}, null, changeQuickRedirect, 12405779)) {
            return (int) PatchProxy.accessDispatch(new Object[]{tag, new Integer(priority), msg, args}, null, changeQuickRedirect, 12405779);
        }

        // A null message logs nothing anywhere and returns 0.
        if (msg != null) {
            if (args != null && args.length > 0) {
                // Formatting happens only with arguments, so log("T", 2, "50%") prints "50%"
                // literally, while a format string that does not fit its arguments makes
                // String.format throw out of this method.
                msg = String.format(msg, args);
            }

            if (tag == null) {
                tag = "";
            }
            // A priority such as 1, outside 0, 2, 3 and 4, skips Android Log entirely but still
            // falls through to the network log.
            if (priority == 0) {
                Log.e(tag, msg);

            } else if (priority == 2) {
                Log.i(tag, msg);

            } else if (priority == 3) {
                // The early return keeps debug text out of the network log even when it is printed
                // locally.
                if (PrintSdk.getInstance().isEnabled()) {
                    Log.d(tag, msg);
                }
                return 0;
            } else if (priority == 4) {

                Log.v(tag, msg);
                return 0;
            }
            // With tag "BT" and message "ok" the network entry is "BT:ok".
            writeNetworkLog(priority, tag + ":" + msg);
        }
        return 0;
    }

    public static int error(String tag, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, tr}, null, changeQuickRedirect, 11852599)) {
            return (int) PatchProxy.accessDispatch(new Object[]{tag, tr}, null, changeQuickRedirect, 11852599);
        }

        // Only the stack trace text is logged, not the exception's type or message, through the
        // varargs overload with no arguments.
        return error(tag, stackTraceToString(tr));
    }

    public static int error(String tag, String msg, Object... args) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, args}, null, changeQuickRedirect, 12935419)) {
            return (int) PatchProxy.accessDispatch(new Object[]{tag, msg, args}, null, changeQuickRedirect, 12935419);
        }

        return log(tag, 0, msg, args);
    }

    public static int info(String tag, String msg, Object... args) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, args}, null, changeQuickRedirect, 4666910)) {
            return (int) PatchProxy.accessDispatch(new Object[]{tag, msg, args}, null, changeQuickRedirect, 4666910);
        }

        return log(tag, 2, msg, args);
    }

    public static int debug(String tag, String msg, Object... args) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, args}, null, changeQuickRedirect, 15582464)) {
            return (int) PatchProxy.accessDispatch(new Object[]{tag, msg, args}, null, changeQuickRedirect, 15582464);
        }

        return log(tag, 3, msg, args);
    }

    public static int verbose(String tag, String msg, Object... args) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, args}, null, changeQuickRedirect, 8602858)) {
            return (int) PatchProxy.accessDispatch(new Object[]{tag, msg, args}, null, changeQuickRedirect, 8602858);
        }

        return log(tag, 4, msg, args);
    }

    public static int error(Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tr}, null, changeQuickRedirect, 3822176)) {
            return (int) PatchProxy.accessDispatch(new Object[]{tr}, null, changeQuickRedirect, 3822176);
        }

        Throwable throwable = tr;
        if (throwable instanceof InvocationTargetException) {
            // Logs the cause behind a reflective call rather than the wrapper; if the wrapper has
            // no target, throwable becomes null.
            throwable = ((InvocationTargetException) throwable).getTargetException();
        }
        // Only the message is logged, with the empty tag and no stack trace; a null throwable or
        // null message reaches log as null and logs nothing.
        return error(throwable != null ? throwable.getMessage() : null);
    }

    public static int error(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, 13155763)) {
            return (int) PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, 13155763);
        }

        return error(defaultTag(), msg);
    }

    public static int info(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, 7838161)) {
            return (int) PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, 7838161);
        }

        return info(defaultTag(), msg);
    }

    public static int debug(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, 1101959)) {
            return (int) PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, 1101959);
        }

        return debug(defaultTag(), msg);
    }

    public static int info(Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tr}, null, changeQuickRedirect, 6658342)) {
            return (int) PatchProxy.accessDispatch(new Object[]{tr}, null, changeQuickRedirect, 6658342);
        }

        return info(defaultTag(), tr);
    }

    public static int info(String tag, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, tr}, null, changeQuickRedirect, 7555397)) {
            return (int) PatchProxy.accessDispatch(new Object[]{tag, tr}, null, changeQuickRedirect, 7555397);
        }

        // Unlike error(Throwable), the wrapper is kept when it has no target, so something is
        // still logged.
        if (tr instanceof InvocationTargetException) {
            Throwable targetException = ((InvocationTargetException) tr).getTargetException();
            if (targetException != null) {
                tr = targetException;
            }
        }

        if (tr == null) {
            return 0;
        }

        // The text goes in as arguments to a fixed "%s%s%s" format, so a '%' inside an exception
        // message or frame can never be read as a format code; output looks like
        // "java.io.IOException: x\nStackTrace:\nframe1\nframe2\n".
        return log(tag, 2, "%s%s%s", tr.toString(), "\nStackTrace:\n", stackTraceToString(tr));
    }

    public static String stackTraceToString(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, 12303772)) {
            return (String) PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, 12303772);
        }

        String content = "";
        if (throwable == null) {
            return content;
        }

        // Only this throwable's own frames are listed, one per line, each ending in "\n"; causes
        // are not followed, and an empty trace yields "".
        for (StackTraceElement ele : throwable.getStackTrace()) {
            content += ele.toString() + "\n";
        }

        return content;
    }

    private static void writeNetworkLog(int priority, String info) {
        if (PatchProxy.isSupport(new Object[]{new Integer(priority), info}, null, changeQuickRedirect, 16215754)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(priority), info}, null, changeQuickRedirect, 16215754);
            return;
        }

        if (networkLogEnabled) {
            // Error-priority entries are written with a different type code from all other
            // priorities.
            if (priority == 0) {
                com.dianping.networklog.Logan.w(info, 7);
            } else {
                com.dianping.networklog.Logan.w(info, 3);
            }
        }
    }

    @NonNull
    public static String describeThrowable(@Nullable Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, 5171687)) {
            return (String) PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, 5171687);
        }

        // A null throwable gives "", which keeps the @NonNull promise.
        if (throwable == null) {
            return "";
        }

        // Builds "msg:" plus toString() and " stackTrace:" plus the frames, and only returns the
        // text without logging it.
        return "msg:" + throwable.toString() + " stackTrace:" + stackTraceToString(throwable);
    }
}
