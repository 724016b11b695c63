/*
 * Reports whether this app's own package holds a given permission by asking the PackageManager.
 * When PatchProxy supports a patch for the method, the patch's Boolean result is returned instead.
 */
package com.meituan.android.common.badge.util;

import android.content.Context;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PermissionUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResources.register("aefd1aba8ddd2bf360077a5c234496c9");
    }

    public static boolean isPermissionGranted(String permission, Context context) {
        Object[] args = {permission, context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean granted = false;
        if (PatchProxy.isSupport(args, (Object) null, redirect, 12875251)) {
            return ((Boolean) PatchProxy.accessDispatch(args, (Object) null, redirect, 12875251)).booleanValue();
        }
        // A result of 0 is PackageManager.PERMISSION_GRANTED; any other value, such as -1 for
        // denied, leaves granted false.
        if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0) {
            granted = true;
        }
        return granted;
    }
}
