/*
 * Looks up the app's package name, version name and signing-certificate digest, and memoizes each
 * one in a static field. It gets its context from AppContextHolder7. Each getter first lets
 * PatchProxy take the call. If it does, the result of accessDispatch is returned instead.
 * Otherwise the getter returns its cached field when that field is non-empty, and queries the
 * platform only when it is empty. An empty string therefore marks a value as not yet found, so a
 * lookup that fails or has no context is tried again on the next call. getVersionName gets the
 * package through getPackageName, so it fills that cache too.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AppInfo7 {

    public static String cachedPackageName;
    public static String cachedSignature;
    public static String cachedVersionName;
    public static int reserved;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2330168493934116682L);
        // These empty start values are what the TextUtils.isEmpty checks in the getters read as
        // not yet cached.
        cachedPackageName = "";
        cachedSignature = "";
        cachedVersionName = "";
        reserved = 0;
    }

    public static String getPackageName() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 11227575)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, 11227575);
        }
        if (!TextUtils.isEmpty(cachedPackageName)) {
            return cachedPackageName;
        }
        // With no context the field keeps its current value and that value is returned, so nothing
        // is cached yet.
        Context context = AppContextHolder7.getContext();
        if (context != null) {
            cachedPackageName = context.getPackageName();
        }
        return cachedPackageName;
    }

    public static String getVersionName() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 11730870)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, 11730870);
        }
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }
        String packageName = getPackageName();
        Context context = AppContextHolder7.getContext();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // Flags 0 ask only for the basic PackageInfo. A NameNotFoundException or other
                // failure is printed and leaves the cache empty. A null versionName also counts as
                // uncached, because TextUtils.isEmpty treats null as empty.
                cachedVersionName = packageManager.getPackageInfo(packageName, 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedVersionName;
    }

    public static String getSignature() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 15515537)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, 15515537);
        }
        if (!TextUtils.isEmpty(cachedSignature)) {
            return cachedSignature;
        }
        Context context = AppContextHolder7.getContext();
        if (context == null) {
            return cachedSignature;
        }
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES. Only the first entry's bytes are passed to
            // HashUtils3.toHexString, with "SHA1", ":" and true. An exception, such as from an
            // empty signatures array, is printed and the field stays empty.
            cachedSignature = HashUtils3.toHexString(packageManager.getPackageInfo(packageName, 64).signatures[0].toByteArray(), "SHA1", ":", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedSignature;
    }
}
