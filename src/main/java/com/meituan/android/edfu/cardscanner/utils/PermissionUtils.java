/*
 * Checks whether the app holds a single runtime permission, through the support library's
 * ActivityCompat.
 */
package com.meituan.android.edfu.cardscanner.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("00122878804e8c6758c2c172b14f9141");
    }

    // Check whether permission was granted
    public static boolean hasPermission(Context context, String permissionEnum) {
        Object[] args = {context, permissionEnum};
        ChangeQuickRedirect redirect = PermissionUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "145dc986c879fa1f60598e8868f3140e",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true,
                    "145dc986c879fa1f60598e8868f3140e");
        }
        // Any result other than PERMISSION_GRANTED, including PERMISSION_DENIED, yields false.
        // permissionEnum is a permission name such as android.permission.CAMERA, and nothing here
        // asks the user to grant it.
        return ActivityCompat.checkSelfPermission(context, permissionEnum) == PackageManager.PERMISSION_GRANTED;
    }
}
