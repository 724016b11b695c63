package com.meituan.msi.privacy.permission;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.privacy.interfaces.IPermissionGuard;
import com.meituan.android.privacy.interfaces.PermissionResultCallback;
import com.meituan.android.privacy.interfaces.Privacy;

import java.util.ArrayList;
import java.util.List;

/**
 * MSI's permission guard: checks and requests the feature permissions of an API ("Camera", "Locate.once",
 * "Storage.read", ...) for the business scene a token names, through the app's privacy guard. A grant result is
 * positive when the permission is held and not positive when it is not.
 */
public class MsiPermissionGuard {

    /** Answer of a permission request: one grant result a permission, at the same index. */
    public interface PermissionCallback {
        default void onPermissionResult(String token, String[] permissions, int[] grantResults, String message) {
            onResult(token, permissions, grantResults, message);
        }

        default void onResult(String token, String[] permissions, int[] grantResults, String message) {
        }
    }

    public static boolean isPermissionGranted(Context context, String permission, String token) {
        IPermissionGuard guard = Privacy.createPermissionGuard();
        return guard != null && guard.checkPermission(context, permission, token) > 0;
    }

    /** True when there are results and every one of them is a grant. */
    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result <= 0) {
                return false;
            }
        }
        return true;
    }

    /** Those of permissions not held by the app, in their order. */
    public static String[] getUngrantedPermissions(String[] permissions, String token) {
        if (permissions == null) {
            return new String[0];
        }
        Context context = com.meituan.msi.a.h();
        List<String> ungranted = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission, token)) {
                ungranted.add(permission);
            }
        }
        return ungranted.toArray(new String[0]);
    }

    /** Asks for each of permissions in turn and answers callback once, with every result. */
    public void requestPermissions(Activity activity, String[] permissions, String token, PermissionCallback callback) {
        int[] results = new int[permissions == null ? 0 : permissions.length];
        requestNext(activity, permissions, token, callback, results, 0);
    }

    private void requestNext(Activity activity, String[] permissions, String token, PermissionCallback callback,
                             int[] results, int index) {
        if (permissions == null || index >= permissions.length) {
            if (callback != null) {
                callback.onPermissionResult(token, permissions, results, null);
            }
            return;
        }
        IPermissionGuard guard = Privacy.createPermissionGuard();
        if (guard == null) {
            if (callback != null) {
                callback.onPermissionResult(token, permissions, results, "no permission guard");
            }
            return;
        }
        guard.requestPermission(activity, permissions[index], token, new PermissionResultCallback() {
            @Override
            public void onResult(String permission, int result) {
                results[index] = result;
                requestNext(activity, permissions, token, callback, results, index + 1);
            }
        });
    }
}
