package com.sankuai.xm.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.e;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.callback.CallbackHelper;
import com.sankuai.xm.base.lifecycle.LifecycleService;

public class PermissionUtils {

    static {
        PaladinLoader.register("86c27278094f39a7329456d4b9490616");
    }

    public static boolean checkSelfPhoneStatePermission(Context context) {
        return checkSelfPermission(context, "android.permission.READ_PHONE_STATE");
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        return e.b(context, permission) == 0;
    }

    public static boolean checkSelfAudioRecordPermission(Context context) {
        return checkSelfPermission(context, "android.permission.RECORD_AUDIO");
    }

    public static boolean checkSelfStoragePermission(Context context) {
        return checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Null or empty arrays count as not granted; otherwise every entry must be 0, so one non-zero
     * result fails the whole set.
     */
    public static boolean isGranted(int[] grants) {
        if (grants == null || grants.length == 0) {
            return false;
        }
        for (int i : grants) {
            if (i != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Succeeds with the current results when all are held, or below API 23 even if some are not.
     * Empty input never counts as granted, so on API 23+ it still requests.
     */
    public static void requestPermission(final String[] permissions, final Callback<int[]> callback) {
        Application app = LifecycleService.getInstance().getApp();
        int[] grants = new int[permissions.length];
        int i = 0;
        for (String permission : permissions) {
            grants[i] = e.b(app, permission);
            i++;
        }
        // Runtime permission requests only exist from API 23 on
        if (!isGranted(grants) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity topActivity = LifecycleService.getInstance().getTopActivity();
            if (ActivityUtils.isValidActivity(topActivity)) {
                ActivityUtils.obtainHelperFragment(topActivity).requestPermission(permissions, callback);
                return;
            } else {
                // Without a valid top activity there is nothing to request from, so the callback
                // fails with code -1.
                CallbackHelper.fail(callback, -1, null);
                return;
            }
        }
        CallbackHelper.success(callback, grants);
    }

    /**
     * True once any permission is missing and a rationale is suggested; false with no valid top
     * activity or no permissions.
     */
    public static boolean shouldShowRequestPermissionRationale(String... permissions) {
        Activity activity = LifecycleService.getInstance().getTopActivity();
        if (!ActivityUtils.isValidActivity(activity)) {
            return false;
        }
        boolean z = false;
        for (String permission : permissions) {
            if (!checkSelfPermission(activity, permission)
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                z = true;
                break;
            }
        }
        return z;
    }

    /**
     * Whether the app may record audio; when it may not and request is set, the user is asked
     * (the answer takes effect on the next call).
     */
    public static boolean checkMicrophonePermission(Context context, boolean request) {
        if (context != null && checkSelfAudioRecordPermission(context)) {
            return true;
        }
        if (request) {
            requestPermission(new String[]{"android.permission.RECORD_AUDIO"}, null);
        }
        return false;
    }

    /**
     * Whether the app may use the camera; when it may not and request is set, the user is asked
     * (the answer takes effect on the next call).
     */
    public static boolean checkCameraPermission(Context context, boolean request) {
        if (context != null && checkSelfPermission(context, "android.permission.CAMERA")) {
            return true;
        }
        if (request) {
            requestPermission(new String[]{"android.permission.CAMERA"}, null);
        }
        return false;
    }

    /**
     * Whether the app may write to shared storage (always from API 29 on, where apps write their
     * own folders without it); when it may not and request is set, the user is asked.
     */
    public static boolean checkSdWritePermission(Context context, boolean request) {
        if (context != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE"))) {
            return true;
        }
        if (request) {
            requestPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, null);
        }
        return false;
    }
}
