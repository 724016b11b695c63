/*
 * Keeps static, process-wide state for ReportClient handlers, a lock, an init flag and a Context,
 * beside static register, reset and count methods. Every method shown either has an empty body or
 * returns 0, so none reads or changes that state.
 */
package com.meituan.snare;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

import unnamed.ReportClient;

@Deprecated
public class ExceptionHandlerManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty and is shared by all callers; register and unregister leave it untouched.
     */
    public static ArrayList<ReportClient> handlers = new ArrayList<>();
    public static final Object LOCK = new Object();
    public static boolean isInit = false;
    public static Context context;
    private static void init() {
    }

    public static void register(ReportClient handler) {

    }

    public static void unregister(ReportClient handler) {

    }

    @Deprecated
    public static void resetAll(Context context) {
    }

    @Deprecated
    public static void reset(Context context, int type) {
	}

    @Deprecated
    public static int getCount(Context context, int type) {
        // Returns 0 for any type and any context, null included, because neither argument is read.
        return 0;
    }

    @Deprecated
    public static int getJNIExceptionCount(Context context) {
        return 0;
    }

    @Deprecated
    public static int getJavaExceptionCount(Context context) {
        return 0;
    }

    @Deprecated
    public static int getTotalCount(Context context) {
        // Returns 0 without summing the JNI and Java counts.
        return 0;
    }

    @Deprecated
    public static void resetJNIExceptionCount(Context context) {
    }

    @Deprecated
    public static void resetJavaExceptionCount(Context context) {
    }

}
