package com.meituan.android.common.metricx.utils;

import android.content.Context;

/**
 * Facts of the app's package.
 */
public class ApkUtil {

    public static String obtainPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
