/*
 * Turns a raw permission-request result into exactly one of two overridable hooks, granted or
 * denied, unless PatchProxy reports a patch, in which case the call is dispatched there instead.
 */
package com.dianping.permission;

import com.dianping.horaibase.permission.PermissionCheckHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SimplePermissionListenerAdapter implements PermissionCheckHelper.PermissionCallbackListener {
    /**
     * Passed to PatchProxy by every method here to decide whether the local body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SimplePermissionListenerAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4864811e8d0fa426ee75e9c48cb4a6b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4864811e8d0fa426ee75e9c48cb4a6b7", new Class[0], Void.TYPE);
        }
    }

    /**
     * Grants only when every entry in grantResults is non-negative one, e.g. {0, 0} calls
     * onPermissionGranted, while {0, -1} calls onPermissionDenied.
     */
    public void onPermissionCheckCallback(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "842c615a49ee0e316de3c3a50116bc36", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "842c615a49ee0e316de3c3a50116bc36", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        } else if (permissions == null || permissions.length == 0 || grantResults == null || grantResults.length == 0) {
            onPermissionDenied();
        } else {
            for (int result : grantResults) {
                // -1 is PackageManager.PERMISSION_DENIED
                if (result == -1) {
                    onPermissionDenied();
                    // Returning here stops onPermissionGranted from also firing.
                    return;
                }
            }
            onPermissionGranted();
        }
    }

    /**
     * Empty defaults let subclasses override only the outcome they handle.
     */
    public void onPermissionGranted() {
    }

    public void onPermissionDenied() {
    }
}
