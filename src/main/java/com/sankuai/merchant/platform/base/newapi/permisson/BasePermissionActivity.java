/*
 * Gives activities a base that sends runtime permission requests and their results through
 * PermissionHelper. Both request methods pass this activity to the helper.
 * onRequestPermissionsResult hands each result to the helper after FragmentActivity's own
 * handling, so a subclass that overrides it must call super or the helper never sees the result.
 * Every method first asks PatchProxy whether changeQuickRedirect redirects it, and if so runs the
 * redirected code in place of the body.
 */
package com.sankuai.merchant.platform.base.newapi.permisson;

import android.annotation.TargetApi;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BasePermissionActivity extends FragmentActivity {
    /**
     * Shared by all instances. When it routes a method, PatchProxy.accessDispatch runs in that
     * method's place and the body below is skipped, including the helper call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BasePermissionActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "086cb8c38da590253ac941f84e9519e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "086cb8c38da590253ac941f84e9519e1", new Class[0], Void.TYPE);
        }
    }

    /**
     * Asks for the permissions of one PermissionType. The helper receives this activity together
     * with the callback.
     */
    public void requestRuntimePermission(PermissionType permissionType, PermissionCallback permissionCallback) {
        if (PatchProxy.isSupport(new Object[]{permissionType, permissionCallback}, this, changeQuickRedirect, false, "bd6f66e626a5682fb22df6cb242030a2", 4611686018427387904L, new Class[]{PermissionType.class, PermissionCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permissionType, permissionCallback}, this, changeQuickRedirect, false, "bd6f66e626a5682fb22df6cb242030a2", new Class[]{PermissionType.class, PermissionCallback.class}, Void.TYPE);
        } else {
            com.sankuai.merchant.platform.base.newapi.permisson.PermissionHelper.requestPermission(this, permissionType, permissionCallback);
        }
    }

    public void requestRuntimePermissions(int i, String[] strArr, PermissionCallback permissionCallback) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), strArr, permissionCallback}, this, changeQuickRedirect, false, "7519376087f9fa2586ed015e88eec4a1", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, PermissionCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), strArr, permissionCallback}, this, changeQuickRedirect, false, "7519376087f9fa2586ed015e88eec4a1", new Class[]{Integer.TYPE, String[].class, PermissionCallback.class}, Void.TYPE);
        } else {
            // The second argument is always null on this path. The request code i and the names in
            // strArr go to the helper unchanged.
            com.sankuai.merchant.platform.base.newapi.permisson.PermissionHelper.requestPermissions(this, null, i, strArr, permissionCallback);
        }
    }

    @Override
    @TargetApi(16)
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, "ed2c5b49b0586a67cb2907ef9476ad2c", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, "ed2c5b49b0586a67cb2907ef9476ad2c", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        // Super runs first so FragmentActivity handles the result before the helper receives the
        // same request code, names and grant results.
        super.onRequestPermissionsResult(i, strArr, iArr);
        com.sankuai.merchant.platform.base.newapi.permisson.PermissionHelper.onRequestPermissionsResult(i, strArr, iArr, this);
    }
}
