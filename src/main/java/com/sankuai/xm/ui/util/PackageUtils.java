/*
 * Reads package details through the Context's PackageManager: this app's version name, any
 * installed package's display label, and the string under the key com.amap.api.v2.apikey in this
 * app's meta-data. Each method returns an empty string when its lookup throws.
 */
package com.sankuai.xm.ui.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PackageUtils {
    public static final String XMUI_KEY_META_MAP_API = "com.amap.api.v2.apikey";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getVersionName(Context context) {
        // If PatchProxy.isSupport reports true for this method's id, the body is skipped and
        // PatchProxy.accessDispatch's result is returned; all three methods start this way.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 14203, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 14203, new Class[]{Context.class}, String.class);
        }
        String verName = "";
        try {
            // Any exception from the lookup falls to the catch and yields an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionName;
        } catch (Exception e) {
            return verName;
        }
    }

    public static String getAppName(Context context, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, packageName}, null, changeQuickRedirect, true, 14204, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, packageName}, null, changeQuickRedirect, true, 14204, new Class[]{Context.class, String.class}, String.class);
        }
        String appName = "";
        try {
            // A package name that is not installed makes getPackageInfo throw, giving an empty
            // string.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 16384);
            return context.getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (Exception e) {
            return appName;
        }
    }

    public static String getAMapValueByApikey(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 14205, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 14205, new Class[]{Context.class}, String.class);
        }
        String value = "";
        try {
            // With no meta-data, metaData is null, and the resulting NullPointerException is
            // caught and turned into an empty string. A missing key alone makes getString return
            // null instead.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString("com.amap.api.v2.apikey");
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }
}
