/*
 * Reads the current app's version name, any installed package's label, and a string from the app's
 * manifest meta-data. Each lookup returns an empty string when it throws.
 */
package com.sankuai.xm.imui.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PackageUtils {
    /**
     * The meta-data name that getAMapValueByApikey reads from the application's manifest.
     */
    public static final String XM_SDK_KEY_META_MAP_API = "com.amap.api.v2.apikey_staic_map_xm_sdk";

    public PackageUtils() {
    }

    public static String getVersionName(Context context) {
        String versionName = "";

        try {
            // Any exception, such as the package not being found, leaves the empty string as the
            // result.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            ;
        }

        return versionName;
    }

    public static String getAppName(Context context, String packageName) {
        String appName = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 16384);
            // The label comes from the package's ApplicationInfo, so a package that is not
            // installed throws and yields "".
            appName = context.getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (Exception e) {
            ;
        }

        return appName;
    }

    public static String getAMapValueByApikey(Context context) {
        String value = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            Bundle metaData = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;

            // When the app declares no meta-data, the bundle is null and the exception path
            // returns "". When the bundle exists but lacks this key, getString returns null rather
            // than "".
            value = metaData.getString(XM_SDK_KEY_META_MAP_API);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
}
