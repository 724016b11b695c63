package com.meituan.android.pin.bosswifi.utils;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * What the Wi-Fi module needs to know of the device: maker and system versions, and which
 * system screens and permissions it can use there.
 */
public final class DeviceUtils {

    private static final ComponentName SETTINGS_SEARCH = new ComponentName("com.android.settings",
            "com.android.settings.search.SearchResultTrampoline");

    private DeviceUtils() {
    }

    /** Whether the host app is a debuggable build. */
    public static boolean isDebug() {
        Context context = ContextUtils.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static int getAndroidSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static String getVivoOsVersion() {
        return systemProperty("ro.vivo.os.version");
    }

    /** Whether the system is HarmonyOS (it reports "harmony" as its OS brand). */
    public static boolean isOhOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method osBrand = buildEx.getMethod("getOsBrand");
            return "harmony".equalsIgnoreCase(String.valueOf(osBrand.invoke(null)));
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getOhOsVersion() {
        return systemProperty("hw_sc.build.platform.version");
    }

    /** From Android 10 apps may not switch Wi-Fi on themselves; the user does it in settings. */
    public static boolean needOpenWifiSettings() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Whether the system settings can open their search result for a network. */
    public static boolean isSettingsSearchSupported() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return false;
        }
        Intent intent = new Intent().setComponent(SETTINGS_SEARCH);
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /** HarmonyOS settings do not take the jump to a network's entry. */
    public static boolean isSettingsJumpEnabled() {
        return !isOhOs();
    }

    /** Whether the app may bring its caller's task back to the front. */
    public static boolean canMoveTaskToFront() {
        Context context = ContextUtils.getContext();
        return context != null && PermissionUtils.hasPermission(context, Manifest.permission.REORDER_TASKS);
    }

    /** Drawing over other apps exists from Android 6. */
    public static boolean isSupportOverlay() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** From Android 10 an app in the background can start its screens only with the overlay permission. */
    public static boolean isOverlayPermissionNeeded() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    private static String systemProperty(String key) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Throwable e) {
            return "";
        }
    }
}
