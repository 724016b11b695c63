package com.meituan.android.pin.bosswifi.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The host app's package and version, and this Wi-Fi SDK's own version and flavor, as sent with
 * requests and reports.
 */
public final class AppInfoUtils {

    /** Version of the boss Wi-Fi SDK built into the host. */
    public static final String SDK_VERSION = "1.0.0";
    /** The SDK build flavor: the merchant host ships the "merchant" one. */
    public static final String SDK_FLAVOR = "merchant";

    private AppInfoUtils() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getSdkFlavor() {
        return SDK_FLAVOR;
    }

    /** The host app's package name, or "" before the host context is set. */
    public static String getPackageName() {
        Context context = ContextUtils.getContext();
        return context != null ? context.getPackageName() : "";
    }

    public static String getHostPackageName() {
        return getPackageName();
    }

    /** The host app's version name, or "" when it can't be read. */
    public static String getVersionName() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }
}
