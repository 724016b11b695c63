package com.dianping.codelog;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dianping.codelog.Appender.SqliteAppender;
import com.dianping.codelog.Utils.ConfigChecker;

import org.json.JSONObject;

/**
 * The code log: lines the app writes about what happened where. Info lines are stored and leave
 * the device with the next {@link #uploadLog()}; error lines are also posted at once. Each line's
 * category is the writing class's name; a tag, when given, starts the message. It must be set up ({@link #g} or
 * {@link #init}) before the first line; lines written before that go to logcat only.
 */
public class NovaCodeLog {

    private static final String TAG = "NovaCodeLog";

    private static volatile Context context;
    private static volatile unnamed.AppAccountInfo accountInfo;
    private static volatile IExtraLogInfo extraLogInfo;

    private NovaCodeLog() {
    }

    /** Sets the code log up for the application and its account identity. */
    public static void g(Application application, unnamed.AppAccountInfo info) {
        context = application.getApplicationContext() != null ? application.getApplicationContext() : application;
        accountInfo = info;
    }

    public static void init(Context ctx, IExtraLogInfo info) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        extraLogInfo = info;
    }

    /** The context the log was set up with, null before set-up. */
    public static Context c() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static unnamed.AppAccountInfo getAccountInfo() {
        return accountInfo;
    }

    public static IExtraLogInfo getExtraLogInfo() {
        return extraLogInfo;
    }

    /** The app id the log was set up with, "" before set-up. */
    public static String getAppId() {
        if (accountInfo != null) {
            return accountInfo.getAppId();
        }
        return extraLogInfo != null ? extraLogInfo.getAppId() : "";
    }

    public static String getUnionId() {
        if (accountInfo != null) {
            return accountInfo.getUnionId();
        }
        return extraLogInfo != null ? extraLogInfo.getUnionId() : "";
    }

    public static JSONObject getExtraInfo() {
        if (accountInfo != null) {
            return accountInfo.toJson();
        }
        return extraLogInfo != null ? extraLogInfo.getOptionalData() : null;
    }

    private static String category(Class<?> cls) {
        return cls == null ? "unknown" : cls.getName();
    }

    private static String line(String tag, String msg) {
        return tag == null || tag.isEmpty() ? String.valueOf(msg) : tag + " " + msg;
    }

    private static void info(String category, String name, String msg) {
        Log.i(TAG, category + " " + name + ": " + msg);
        if (context != null) {
            SqliteAppender.getInstance().i(ConfigChecker.getInfoTag(), category, line(name, msg));
        }
    }

    private static void error(String category, String name, String msg) {
        Log.e(TAG, category + " " + name + ": " + msg);
        if (context != null) {
            SqliteAppender.getInstance().e(ConfigChecker.getErrorTag(), category, line(name, msg));
        }
    }

    public static void i(Class<?> cls, String msg) {
        info(category(cls), "", msg);
    }

    public static void i(Class<?> cls, String tag, String msg) {
        info(category(cls), tag, msg);
    }

    public static void info(Class<?> cls, String msg) {
        info(category(cls), "", msg);
    }

    /** An info line under a tag. */
    public static void f(Class<?> cls, String tag, String msg) {
        info(category(cls), tag, msg);
    }

    /** An info line of a category named by text rather than a class. */
    public static void f(String category, String tag, String msg) {
        info(category, tag, msg);
    }

    public static void e(Class<?> cls, String msg) {
        error(category(cls), "", msg);
    }

    public static void e(Class<?> cls, String tag, String msg) {
        error(category(cls), tag, msg);
    }

    public static void a(Class<?> cls, String msg) {
        error(category(cls), "", msg);
    }

    public static void b(Class<?> cls, String msg) {
        error(category(cls), "", msg);
    }

    /** An error line under a tag. */
    public static void b(Class<?> cls, String tag, String msg) {
        error(category(cls), tag, msg);
    }

    public static void error(Class<?> cls, String tag, String msg) {
        error(category(cls), tag, msg);
    }

    public static void logError(Class<?> cls, String msg) {
        error(category(cls), "", msg);
    }

    public static void logTaggedError(Class<?> cls, String tag, String msg) {
        error(category(cls), tag, msg);
    }

    /** Sends the stored lines. */
    public static void uploadLog() {
        if (context != null) {
            SqliteAppender.getInstance().uploadLog();
        }
    }
}
