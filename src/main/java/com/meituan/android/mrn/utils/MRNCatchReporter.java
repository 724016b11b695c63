package com.meituan.android.mrn.utils;

/**
 * Reports an exception that MRN code caught and handled: it goes to the crash reporter as a
 * caught (non-fatal) exception, so the page keeps running.
 */
public class MRNCatchReporter {

    private static final String TAG = "MRNCatch";

    public static void report(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        CrashUtil.report(TAG, throwable);
    }
}
