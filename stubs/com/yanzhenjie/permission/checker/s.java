/*
 * Stand-in for AndPermission's strict permission checker (com.yanzhenjie.permission.checker, named
 * "s" in the app's shrunk copy of the library, which is not served). The served AndPermission
 * (2.0.0-rc4) names its classes otherwise and has a PermissionActivity of another form than the
 * shrunk copy's (see stubs/com/yanzhenjie/permission/PermissionActivity.java), so it can't stand
 * beside it. This one asks the system whether each permission is granted to this process.
 */
package com.yanzhenjie.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import unnamed.PermissionChecker3;

public final class s implements PermissionChecker3 {

    /** True when every permission is granted to this process; no permissions is true. */
    @Override
    public boolean checkPermissions(Context context, String... permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
