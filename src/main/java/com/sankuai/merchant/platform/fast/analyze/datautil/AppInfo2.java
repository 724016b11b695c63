/*
 * Caches app version and device details in static fields when init is called, and reads the user
 * id and uuid live from the service registry's AOP monitor. The metrics code reads these fields
 * when it builds monitor tags, so init must run first or they stay null, zero or empty.
 */
package com.sankuai.merchant.platform.fast.analyze.datautil;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sankuai.merchant.platform.fast.ServiceRegistry;

public class AppInfo2 {
    private static Application application;

    public static String versionName;
    public static int versionCode;
    public static int sdkVersion;
    public static String model = "";
    public static String brand = "";
    public static String osVersion = "";
    public static String uuid;

    public static void init(Application app) {
        application = app;
        try {
            // If the package lookup fails, versionName stays null and versionCode stays 0, but the
            // device fields below are still filled in.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        sdkVersion = Build.VERSION.SDK_INT;
        model = Build.MODEL;
        brand = Build.BRAND;
        osVersion = Build.VERSION.RELEASE;
        // This is a snapshot taken at init, while getUuid reads a fresh value on every call.
        uuid = ServiceRegistry.getAopMonitor().getUuid();
    }

    public static Application getApplication() {
        return application;
    }

    public static String getUuid() {
        return ServiceRegistry.getAopMonitor().getUuid();
    }

    public static String getUserId() {
        return ServiceRegistry.getAopMonitor().getUserId();
    }
}
