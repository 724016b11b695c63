package com.meituan.msc.modules.devtools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.meituan.msc.extern.MSCEnvHelper;

/**
 * Debug switches of the MSC containers: whether the app is a debug build, and whether scripts are loaded one
 * file at a time (c) instead of combined.
 */
public class DebugHelper {
    private static final String TAG = "MSCDebug";

    /** Load each script file on its own instead of combined (a debug switch, off by default). */
    public static volatile boolean c;

    /** Whether the app is a debuggable build. */
    public static boolean isDebug() {
        Context context = MSCEnvHelper.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Logs a fault that should not happen, with its stack trace. */
    public static void d(Throwable throwable) {
        Log.e(TAG, "unexpected state", throwable);
    }
}
