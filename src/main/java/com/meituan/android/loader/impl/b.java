package com.meituan.android.loader.impl;

import android.util.Log;

/**
 * The dynamic loader's log under its short name (callers use b.c(message)).
 */
public final class b {
    private static final String TAG = "DynLoader";

    private b() {
    }

    public static void c(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
