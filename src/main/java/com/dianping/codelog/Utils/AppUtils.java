/*
 * Reads facts about the running app from a Context: a bit in its ApplicationInfo flags, its
 * version name and code from PackageInfo, and an APP_NAME entry from the manifest meta-data. Every
 * method answers a null context with a default value instead of throwing. The three string getters
 * also catch any exception from the package lookup and return a default string.
 */
package com.dianping.codelog.Utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afb64d28a86b4200b92198a9c5710514", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afb64d28a86b4200b92198a9c5710514", new Class[0], Void.TYPE);
        }
    }

    /**
     * Tests bit value 2 of the application flags. Flags of 6 (binary 110) have that bit set and
     * give true, while flags of 4 give false. A null context gives false.
     */
    public static boolean isDebug(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, null, changeQuickRedirect, true, "e8ec084ef1a7f3ae8e8510ae58496a53", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ctx}, null, changeQuickRedirect, true, "e8ec084ef1a7f3ae8e8510ae58496a53", new Class[]{Context.class}, Boolean.TYPE);
        }
        boolean isDebuggable = false;
        if (ctx != null) {
            isDebuggable = (ctx.getApplicationInfo().flags & 2) != 0;
        }
        return isDebuggable;
    }

    public static String getVersionName(Context context) {
        String version;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b4ef42fbb3044b9764833d5137522498", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "b4ef42fbb3044b9764833d5137522498", new Class[]{Context.class}, String.class);
        }
        // A null context and any exception from the package lookup both yield the empty string.
        version = "";
        try {
            if (context == null) {
                return "";
            }
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionName;
        } catch (Exception e) {
            return version;
        }
    }

    /**
     * Unlike getVersionName, the two fallbacks differ here: a null context gives "" but a failed
     * lookup gives "0". A version code of 42 comes back as "42".
     */
    public static String getVersionCode(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "2f72f9f7bd4f89fc96ccee5e17c4457b", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "2f72f9f7bd4f89fc96ccee5e17c4457b", new Class[]{Context.class}, String.class);
        } else if (context == null) {
            return "";
        } else {
            String version = "0";
            try {
                return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionCode);
            } catch (Exception e) {
                return version;
            }
        }
    }

    public static String getApplicationName(Context context) {
        String xmlr;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "3a91ab967aaeb0b29f2453f43b9c7c25", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "3a91ab967aaeb0b29f2453f43b9c7c25", new Class[]{Context.class}, String.class);
        } else if (context == null) {
            return "";
        } else {
            xmlr = "";
            try {
                // If the app has no meta-data bundle, reading it throws, and the catch returns
                // xmlr, which is still "" at that point. A missing APP_NAME key gives null, which
                // is turned into "" below.
                xmlr = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString("APP_NAME");
                if (xmlr == null) {
                    xmlr = "";
                }
                return xmlr;
            } catch (Exception e) {
                return xmlr;
            }
        }
    }
}
