/*
 * Permission request that needs no runtime grant: it always reports itself as granted and as not a
 * runtime permission, and lists no permissions. The guard and the two strings are passed to
 * BasePermissionRequest.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimplePermissionRequest extends BasePermissionRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-750797889496070463L);
    }

    public SimplePermissionRequest(@NonNull PermissionGuard permissionGuard, @NonNull String str, @NonNull String str2) {
        super(permissionGuard, str, str2);
        Object[] objArr = {permissionGuard, str, str2};
        ChangeQuickRedirect changeQuickRedirect = SimplePermissionRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2263655)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2263655);
        }
    }

    /**
     * Returns null rather than an empty array, so callers must check for null before iterating.
     */
    @Override
    public String[] getPermissions() {
        return null;
    }

    @Override
    public boolean isGranted() {
        return true;
    }

    @Override
    public boolean isRuntimePermission() {
        return false;
    }
}
