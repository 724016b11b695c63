/*
 * Checks and requests camera and external storage read/write permissions for an Application
 * through PermissionChecker2. Each method first offers its arguments to PatchProxy. When a patch
 * is registered for the method's id, the patched result replaces the body.
 */
package unnamed;

import android.app.Application;

import com.dianping.util.PermissionChecker2;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 相机和存储权限工具
 */
public class CameraStoragePermissions {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6563824854644972121L);
    }

    public synchronized static boolean hasRequiredPermissions(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect = CameraStoragePermissions.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13101974)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13101974)).booleanValue();
        }
        // A null application counts as lacking permissions instead of throwing.
        if (application == null) {
            return false;
        }
        boolean f = PermissionChecker2.hasPermission(application, "android.permission.CAMERA");
        boolean f2 = PermissionChecker2.hasPermission(application, "android.permission.WRITE_EXTERNAL_STORAGE");
        boolean f3 = PermissionChecker2.hasPermission(application, "android.permission.READ_EXTERNAL_STORAGE");
        // All three permissions must be granted. A single denial among camera, write or read
        // yields false.
        if (f && f2 && f3) {
            return true;
        }
        return false;
    }

    public static void requestPermissions(Application application, PermissionChecker2.PermissionCallback permissionCallback) {
        Object[] objArr = {application, permissionCallback};
        ChangeQuickRedirect changeQuickRedirect = CameraStoragePermissions.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6960184)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6960184);
            return;
        }
        // With a null application nothing is requested, so the callback is not invoked from here.
        if (application == null) {
            return;
        }
        String[] strArr = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        // One entry for each requested permission; only the first slot has prompt text.
        String[] strArr2 = {"要允许存储和相机权限", "", ""};
        PermissionChecker2.getInstance().requestPermissions(application, 425, strArr, strArr2, permissionCallback);
    }
}
