package com.meituan.android.pin.bosswifi.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.meituan.android.privacy.interfaces.PermissionResultCallback;
import com.meituan.android.privacy.interfaces.Privacy;

/**
 * Permissions the Wi-Fi module needs (location for scans, phone state, drawing over other apps)
 * and the system screens it opens.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the privacy guard for the feature permission (e.g. "Locate.once") for the scene named
     * by token. The module runs without an activity of its own, so the guard answers with the
     * current grant: a positive result when granted.
     */
    public static void requestPermission(String permission, String token, PermissionResultCallback callback) {
        Privacy.createPermissionGuard().requestPermission(null, permission, token, callback);
    }

    public static boolean hasOverlayPermission(Context context) {
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Opens the system Wi-Fi settings (the panel on Android 10 and later). */
    public static void openWifiSettings() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Settings.Panel.ACTION_WIFI : Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            LogUtils.error("PermissionUtils", "openWifiSettings failed", e);
        }
    }

    /**
     * Whether the app of packageName holds the fine-location permission: "granted", "denied", or
     * "unknown" when it is not installed.
     */
    public static String getLocationState(Context context, String packageName) {
        if (context == null || packageName == null) {
            return "unknown";
        }
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
        return pm.checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, packageName)
                == PackageManager.PERMISSION_GRANTED ? "granted" : "denied";
    }
}
