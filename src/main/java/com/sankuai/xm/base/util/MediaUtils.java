package com.sankuai.xm.base.util;

import android.content.Context;
import android.hardware.SensorPrivacyManager;
import android.os.Build;

/**
 * Media helpers of the IM SDK: whether the system has the quick-settings privacy switches
 * (Android 12+) that turn the microphone or camera off for every app, so a failed start can tell
 * the user to check that switch.
 */
public class MediaUtils {

    /** Whether the device has the system switch that blocks the microphone. */
    public static boolean supportMicToggle(Context context) {
        return supportSensorToggle(context, SensorPrivacyManager.Sensors.MICROPHONE);
    }

    /** Whether the device has the system switch that blocks the camera. */
    public static boolean supportCameraToggle(Context context) {
        return supportSensorToggle(context, SensorPrivacyManager.Sensors.CAMERA);
    }

    private static boolean supportSensorToggle(Context context, int sensor) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        SensorPrivacyManager manager = context.getSystemService(SensorPrivacyManager.class);
        return manager != null && manager.supportsSensorToggle(sensor);
    }
}
