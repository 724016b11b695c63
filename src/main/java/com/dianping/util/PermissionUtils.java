/*
 * Checks whether the app may use a runtime permission in two stages: the standard permission
 * check, then, for a permission that passes it, an app-ops check on API 23 and above.
 * isPermissionGranted validates its input, runs ContextCompat.checkSelfPermission and only on a
 * grant calls checkOpsPermission, so true needs both stages to agree. Each method first asks
 * PatchProxy whether a redirect is set for it and, if so, returns the dispatched result instead of
 * running its body.
 */
package com.dianping.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionUtils {

    private static final String TAG = "PermissionUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    public PermissionUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70383b3bc117dbd8682fb1c377509558", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70383b3bc117dbd8682fb1c377509558", new Class[0], Void.TYPE);
        }
    }

    /**
     * 判断是否有权限
     *
     * @param context    上下文
     * @param permission 权限
     * @return 有指定权限，且处于允许状态时，返回true
     */
    public static boolean isPermissionGranted(final Context context, final String permission) {
        if (PatchProxy.isSupport(new Object[]{context, permission}, null, changeQuickRedirect, true, "4dd8f0f790efc0c312c64c91586006f8", 4611686018427387904L, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, permission}, null, changeQuickRedirect, true, "4dd8f0f790efc0c312c64c91586006f8", new Class[]{Context.class, String.class}, Boolean.TYPE);
        }
        // A null context or a null or empty permission is logged and treated as not granted, with
        // no system check made.
        if (context == null || TextUtils.isEmpty(permission)) {
            Log.d(TAG, "runtime permission check params error");
            return false;
        }

        int permissionCheck;
        try {
            permissionCheck = ContextCompat.checkSelfPermission(context, permission);
        } catch (Exception ignored) {
            // 异常时，6.0以下视为有权限，6.0及以上视为无权限
            permissionCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // Only PERMISSION_GRANTED counts; any other value, including the DENIED fallback from the
        // catch above, gives false.
        boolean isGranted = permissionCheck == PackageManager.PERMISSION_GRANTED;

        // App ops are consulted only after a grant, so a denied permission never reaches them; a
        // granted permission whose op mode is not allowed still ends as false.
        if (isGranted) {
            isGranted = checkOpsPermission(context, permission);
        }

        return isGranted;
    }

    private static boolean checkOpsPermission(final Context context, final String permission) {
        if (PatchProxy.isSupport(new Object[]{context, permission}, null, changeQuickRedirect, true, "145b82c638c8a771fc3de5a1a5c32ee7", 4611686018427387904L, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, permission}, null, changeQuickRedirect, true, "145b82c638c8a771fc3de5a1a5c32ee7", new Class[]{Context.class, String.class}, Boolean.TYPE);
        }
        // Starts as granted, so it stays true below API 23, when the permission has no matching op
        // (permissionToOp returns null), or when anything in the block throws.
        boolean isGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                String op = AppOpsManager.permissionToOp(permission);
                if (op != null) {
                    // The op is checked for this process's uid and the app's own package; only
                    // MODE_ALLOWED passes, and any other mode, such as MODE_IGNORED, yields false.
                    isGranted = appOpsManager.checkOpNoThrow(op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
                }
            } catch (Throwable t) {
            }
        }

        return isGranted;
    }

}
