package com.meituan.android.hades.monitor.hpc;

import android.util.Log;

/**
 * The log of the hpc (background power control) monitor.
 */
public enum HpcLogger {
    INSTANCE;

    public static final String TAG = "HadesHpc";

    public void logInfo(String tag, String msg) {
        Log.i(TAG, tag + " " + msg);
    }

    public void logError(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }
}
