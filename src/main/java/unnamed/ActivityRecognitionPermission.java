/*
 * Describes the activity-recognition permission for a BasePermissionRequest and uses the inherited
 * guard for its checks. Each method first hands off to PatchProxy.accessDispatch when
 * PatchProxy.isSupport reports a patch for it, and otherwise runs its own body. Both the grant
 * check and the permanent-denial check return early below Android Q.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.NonNull;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityRecognitionPermission extends BasePermissionRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3770382841030289825L);
    }

    @Override
    public boolean isGranted() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5708751)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5708751)).booleanValue();
        }
        // Below API level Q the permission is answered as granted without asking the guard,
        // because activity recognition only became a runtime permission in Android Q.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return this.guard.getSys().a("android.permission.ACTIVITY_RECOGNITION");
    }

    @Override
    public boolean isPermanentlyDenied() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11511778)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11511778)).booleanValue();
        }
        // Mirrors isGranted: below Q nothing can be permanently denied, so false is returned
        // without consulting the guard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        return this.guard.getSys().c("android.permission.ACTIVITY_RECOGNITION");
    }

    /**
     * Arguments go straight to the BasePermissionRequest constructor before any patch check, so a
     * dispatched call runs after super, and nothing else follows it.
     */
    public ActivityRecognitionPermission(@NonNull PermissionGuard permissionGuard, @NonNull String module, @NonNull String biz) {
        super(permissionGuard, module, biz);
        Object[] objArr = {permissionGuard, module, biz};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4503756)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4503756);
        }
    }

    @Override
    public String[] getPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3683570)) {
            return (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3683570);
        }
        // A new array is built on each call, holding the same permission string that the two
        // checks above query.
        return new String[]{"android.permission.ACTIVITY_RECOGNITION"};
    }
}
