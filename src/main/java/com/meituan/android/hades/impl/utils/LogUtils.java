package com.meituan.android.hades.impl.utils;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "Hades";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
