package com.meituan.msi.log;

import android.util.Log;

/**
 * MSI's error log (obfuscated name kept as its callers use it).
 */
public final class a {
    private static final String TAG = "MSI";

    private a() {
    }

    /** Logs an error message of the MSI framework. */
    public static void a(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
