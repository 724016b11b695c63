package com.sankuai.meituan.android.knb.util;

import android.os.Build;

/**
 * What the web container does differently by Android version.
 */
public class AndroidAdapter {

    /**
     * Whether the device runs Android 10 (Q) or later, where device identifiers (IMEI, Wi-Fi MAC)
     * can't be read by apps.
     */
    public static boolean androidCompatQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
