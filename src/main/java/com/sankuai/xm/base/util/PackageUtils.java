/*
 * Static helpers that read package information through PackageManager: this app's version name,
 * the label of any named package, and values from this application's manifest meta-data. Each
 * lookup catches its own exceptions. On failure the three string helpers return an empty string,
 * and the two meta-data helpers log through BaseLog and return null. Every method first asks
 * PatchProxy for a redirect and, when one exists, returns the dispatched result instead of running
 * its own body.
 */
package com.sankuai.xm.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.BaseLog;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
    /**
     * Static redirect handle passed to each PatchProxy check below; no code in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Meta-data key read by getAMapValueByApikey; changing this string changes which manifest
         * entry is looked up.
         */
        public static final String XM_SDK_KEY_META_MAP_API = "com.amap.api.v2.apikey_staic_map_xm_sdk";

    static {
        b.a("9774a47c847c12e026621df5e974935e");
    }

    public static String getVersionName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true,
                "34b534beadfd3ea1d5d35fd28cd38319", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context},
                    null, changeQuickRedirect, true,
                    "34b534beadfd3ea1d5d35fd28cd38319");
        } else {
            // Starts empty, so a thrown lookup, such as a missing package or a null context
            // raising NullPointerException, returns "" instead of null; a successful lookup whose
            // versionName is null still returns null.
            String version = "";
            try {
                version = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            } catch (Exception ignored) {
            }
            return version;
        }
    }

    public static String getAppName(Context context, String pkgname) {
        if (PatchProxy.isSupport(new Object[]{context, pkgname}, null,
                changeQuickRedirect, true,
                "61df527aa400ae20881d811f528105bb", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, pkgname},
                    null, changeQuickRedirect, true,
                    "61df527aa400ae20881d811f528105bb");
        } else {
            String appName = "";
            try {
                // Looks up pkgname, which can be any package rather than only this app, and
                // resolves the label from that package's applicationInfo.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgname,
                        PackageManager.GET_CONFIGURATIONS);
                // The label is a CharSequence converted with toString; any exception, including an
                // unknown package name, leaves appName as "".
                appName = context.getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
            } catch (Exception ignored) {

            }
            return appName;
        }

    }

    public static String getAMapValueByApikey(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true,
                "4bc0563a9fe010e350dffbb6c2b6c82a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true,
                    "4bc0563a9fe010e350dffbb6c2b6c82a");
        } else {
            // Three outcomes are possible. The stored string is returned when the key exists. Null
            // is returned when metaData exists but Bundle.getString finds no string under the key.
            // "" is returned when the lookup throws, including a NullPointerException when the app
            // declares no meta-data at all.
            String value = "";
            try {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                value = applicationInfo.metaData.getString(XM_SDK_KEY_META_MAP_API);
            } catch (Exception e) {
                // This helper prints the stack trace instead of logging through BaseLog as the
                // meta-data helpers below do.
                e.printStackTrace();
            }

            return value;
        }
    }

    /**
     * The value is cast to T without a runtime check, so a wrong T shows up as ClassCastException
     * at the caller's assignment rather than here; for example, an integer entry read into a
     * String variable fails in the caller.
     */
    public static <T> T getMetaData(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect,
                true, "98e5459f172cf5101396a1a697869c59", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{context, key}, null,
                    changeQuickRedirect, true,
                    "98e5459f172cf5101396a1a697869c59");
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                // A null metaData, meaning an app with no meta-data entries, falls through to
                // return null instead of throwing.
                if (appInfo.metaData != null) {
                    return (T) appInfo.metaData.get(key);
                }
            } catch (Throwable e) {
                BaseLog.e(e);
            }
            return null;
        }
    }

    public static List<Object> getMetaDataWithKeyPrefix(Context context, String prefix) {
        if (PatchProxy.isSupport(new Object[]{context, prefix}, null, changeQuickRedirect,
                true, "c03fde1d819f433f06c3f24239c41bfb",
                4611686018427387904L)) {
            return (List<Object>) PatchProxy.accessDispatch(new Object[]{context, prefix},
                    null, changeQuickRedirect, true,
                    "c03fde1d819f433f06c3f24239c41bfb");
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    List<Object> ret = new ArrayList<>();
                    // Only values are collected, not keys, in the Bundle's key-set order. For
                    // prefix "a.", keys "a.x" and "b.y" yield just the value of "a.x". An empty
                    // prefix matches every key, and a null prefix throws inside the try, so the
                    // method returns null.
                    for (String key : appInfo.metaData.keySet()) {
                        if (key != null && key.startsWith(prefix)) {
                            ret.add(appInfo.metaData.get(key));
                        }
                    }
                    // An empty list means meta-data exists but no key matched, while null means no
                    // meta-data or a caught failure, so callers must handle both.
                    return ret;
                }
            } catch (Throwable e) {
                BaseLog.e(e);
            }
            return null;
        }
    }
}
