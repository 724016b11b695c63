/*
 * Checks whether Android permissions are granted by asking the privacy framework's permission
 * guard about each one in turn, with a patch hook that can replace the whole check.
 */
package com.sankuai.meituan.merchant.dawn.utils.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meituan.android.paladin.b;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    // false as soon as the permission guard reports one permission as not granted
    public static boolean checkPermissions(Context context, String[] needPermissions) {
        // When the patch proxy supports this call, its dispatched result is returned and the loop
        // never runs.
        if (PatchProxy.isSupport(new Object[]{context, needPermissions}, null, PermissionChecker.changeQuickRedirect, 12601779)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, needPermissions}, null, changeQuickRedirect, 12601779);
        }
        for (String permission : needPermissions) {
            // If no guard can be created, this permission is skipped and counts as granted.
            if (Privacy.createPermissionGuard() != null && Privacy.createPermissionGuard().a(context, permission, "dd-1cf1f58a50dd5696") != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        // Reached when every guarded check passed, or when the array is empty.
        return true;
    }

    static {
        b.a("7b1e49b33d036bde3f3aef7903e2da20");
    }
}
