package com.sankuai.merchant.platform.base.newapi.permisson;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

/**
 * Runtime permission requests of the base screens. Requests with a callback go through the
 * platform's helper (com.sankuai.merchant.platform.fast.permisson.PermissionHelper), so one
 * request with a callback is pending at a time across both.
 */
public class PermissionHelper {

    private PermissionHelper() {
    }

    /** True when every permission is held; an empty array gives true. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        return com.sankuai.merchant.platform.fast.permisson.PermissionHelper.hasAllPermissions(context, permissions);
    }

    /** Asks the system at once; the result comes to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Asks for the type's permission, explaining first with the type's rationale text. */
    public static void requestPermission(Object caller, PermissionType type, PermissionCallback callback) {
        com.sankuai.merchant.platform.fast.permisson.PermissionHelper.requestPermission(caller, type, callback);
    }

    /**
     * Asks for the permissions under the request code (caller: an Activity or a Fragment); with a
     * reason, it is shown first when the system advises an explanation.
     */
    public static void requestPermissions(Object caller, String reason, int requestCode, String[] permissions, PermissionCallback callback) {
        com.sankuai.merchant.platform.fast.permisson.PermissionHelper.requestPermissionWithRationale(caller, reason, requestCode, permissions, callback);
    }

    /** Hands a result to the callback waiting under its request code. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object caller) {
        com.sankuai.merchant.platform.fast.permisson.PermissionHelper.handlePermissionResult(requestCode, permissions, grantResults, caller);
    }
}
