package com.meituan.android.privacy.aop;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * Privacy-guarded access to the device identifiers of {@link Build}.
 */
public class c {

    /**
     * The device serial number ({@link Build#getSerial()} from O on, {@link Build#SERIAL} before).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String a() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return Build.getSerial();
            } catch (SecurityException e) {
                return Build.UNKNOWN;
            }
        }
        return Build.SERIAL;
    }
}
