package com.meituan.mars.android.libmain.utils;

import android.os.Build;

/**
 * The device's line in the location SDK's log files, when no context is at hand.
 */
public class DeviceInfo {

    public static String getInfo() {
        return "Model:" + Build.MODEL + " Brand:" + Build.BRAND + " SDK:" + Build.VERSION.SDK_INT;
    }
}
