/*
 * Reports whether the app may use external storage. On Android 6.0 (API 23) and later, both the
 * read and the write storage permissions must be granted to the current process. On older
 * versions, where permissions come at install, it always reports true. A null context is not
 * stored, so the check then fails on newer versions.
 */
package com.meituan.mars.android.libmain.utils.log4l;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    static {
        b.a("ef79e23941b2197a5db80f3711408618");
    }

    public PermissionChecker(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9d89339546109ec407c45dba7e6007d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9d89339546109ec407c45dba7e6007d0");
            return;
        }
        if (context != null) {
            this.context = context;
        }
    }

    public boolean check() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ecb424f45850d30c3613419307cfdb2", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ecb424f45850d30c3613419307cfdb2");
        }
        // Runtime permission checks exist only from API 23 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasStoragePermission()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private boolean hasStoragePermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be8d63bb2c9670dc2a985d79fc92c3a0", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be8d63bb2c9670dc2a985d79fc92c3a0");
        }
        if (context != null) {
            // Checks against this process's own pid and uid, not a calling process.
            int writeP = context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, android.os.Process.myPid(), android.os.Process.myUid());
            int readP = context.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, android.os.Process.myPid(), android.os.Process.myUid());
            // Both permissions are required; having only one still returns false.
            return readP == PackageManager.PERMISSION_GRANTED && writeP == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }
}
