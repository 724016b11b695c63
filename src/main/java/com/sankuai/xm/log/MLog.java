package com.sankuai.xm.log;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Log facade of the IM SDK: each entry goes to logcat under "xm_" plus the caller's tag. The tag may
 * be a String, a Class or any object (its simple class name is used then).
 */
public class MLog {

    private static volatile boolean sLogcatEnabled = true;
    private static volatile boolean sUseLogan;
    private static volatile boolean sOpenEncrypt;
    private static volatile String sLogPath;

    public static void init(String logPath, boolean useLogan, boolean openEncrypt) {
        sLogPath = logPath;
        sUseLogan = useLogan;
        sOpenEncrypt = openEncrypt;
    }

    /**
     * Start-up form: logs under logPath, to logcat only (no Logan, no encryption).
     */
    public static void init(String logPath, android.content.Context context) {
        init(logPath, false, false);
    }

    public static String getLogPath() {
        return sLogPath;
    }

    public static boolean isUseLogan() {
        return sUseLogan;
    }

    public static boolean isOpenEncrypt() {
        return sOpenEncrypt;
    }

    public static boolean isLogcatEnabled() {
        return sLogcatEnabled;
    }

    public static void enableLogcat(boolean enable) {
        sLogcatEnabled = enable;
    }

    /**
     * Log files are only kept on the device; there is no upload service to send them to.
     */
    public static void uploadLoganFiles(Object deviceUid) {
        i("MLog", "uploadLoganFiles skipped, no upload service, uid=%s", deviceUid);
    }

    public static String addMethodInfo(String tag, String method, String format) {
        return tag + "::" + method + ":: " + (format == null ? "" : format);
    }

    public static void v(Object tag, String format, Object... args) {
        log(Log.VERBOSE, tag, null, format, args);
    }

    public static void d(Object tag, String format, Object... args) {
        log(Log.DEBUG, tag, null, format, args);
    }

    public static void i(Object tag, String format, Object... args) {
        log(Log.INFO, tag, null, format, args);
    }

    public static void w(Object tag, String format, Object... args) {
        log(Log.WARN, tag, null, format, args);
    }

    public static void e(Object tag, String format, Object... args) {
        log(Log.ERROR, tag, null, format, args);
    }

    public static void e(Object tag, Throwable t, String format, Object... args) {
        log(Log.ERROR, tag, t, format, args);
    }

    public static void e(Object tag, Throwable t) {
        log(Log.ERROR, tag, t, null);
    }

    public static void log(int level, Object tag, Throwable t, String format, Object... args) {
        if (!sLogcatEnabled) {
            return;
        }
        String msg = format(format, args);
        String name = "xm_" + tagName(tag);
        if (t != null) {
            msg = msg + '\n' + Log.getStackTraceString(t);
        }
        Log.println(level, name, msg);
    }

    static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            StringBuilder sb = new StringBuilder(format);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    static String tagName(Object tag) {
        if (tag == null) {
            return "null";
        }
        if (tag instanceof String) {
            return (String) tag;
        }
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        return tag.getClass().getSimpleName();
    }
}
