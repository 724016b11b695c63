/*
 * Requests Android runtime permissions for an Activity or support Fragment and reports the outcome
 * through a PermissionCallback. A request starts at requestPermission or
 * requestPermissionWithRationale. Below API 23, or when every permission is already held, these
 * call back as granted at once. Otherwise showRationaleThenRequest may first show an explanation
 * dialog, then requestPermissionsNow asks the system. The callback and request code wait in static
 * fields, so only one request is tracked at a time. handlePermissionResult later matches the code,
 * fires onGranted or onDenied, and clears both fields.
 */
package com.sankuai.merchant.platform.fast.permisson;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.base.newapi.permisson.PermissionType;

/**
 * 封装 Android runtime permission 请求，返回结果 API
 */
public class PermissionHelper {

    /**
     * Each method reads this first; when PatchProxy.isSupport accepts it, the arguments go to
     * accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("2161a7739b706caf52dc2ba23ce639f7");
    }

    /**
     * Callback of the request now waiting for a system result, shared by all callers, so a request
     * started before an earlier result arrives replaces it.
     */
    public static PermissionCallback pendingCallback;
    /**
     * Code of the last request sent by requestPermissionsNow; it starts at 0 and is set to -1
     * after a result is handled, so later results do not match.
     */
    private static int pendingRequestCode;

    /**
     * Requests the single permission described by type, using its rationale string resource as
     * dialog text and its requestCode; a null caller returns without any callback.
     */
    public static void requestPermission(Object caller, PermissionType type, PermissionCallback callback) {
        Object[] objArr = {caller, type, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3520658bdbb52bb489ccbef84569cd4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "3520658bdbb52bb489ccbef84569cd4e");
            return;
        }
        if (caller == null) {
            return;
        }
        String permission = type.permission;
        // For a Fragment, the string is resolved through its host Activity.
        String reason = toActivity(caller).getString(type.rationale);
        requestPermissionWithRationale(caller, reason, type.requestCode, new String[]{permission}, callback);
    }

    /**
     * Handles one or more permissions with explicit reason text; a null callback just means the
     * outcome goes unreported.
     */
    public static void requestPermissionWithRationale(
            final Object caller,
            final String reason,
            final int requestCode,
            final String[] permissions,
            final PermissionCallback callback) {
        Object[] objArr = {caller, reason, new Integer(requestCode), permissions, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e84899f7e69c927d2f537178e123d72b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e84899f7e69c927d2f537178e123d72b");
            return;
        }
        // Throws IllegalArgumentException for a caller that is neither an Activity nor a support
        // Fragment; null passes.
        ensureCaller(caller);
        // 版本兼容低于23的Android上直接回调，permission granted
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasAllPermissions(toActivity(caller), permissions)) {
            // No system request is made on this path, so the pending fields are left untouched.
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        showRationaleThenRequest(caller, reason, requestCode, permissions, callback);
    }

    /**
     * The dialog appears only when the system says some permission needs a rationale and reason is
     * non-empty; in every other case the request goes straight out.
     */
    private static void showRationaleThenRequest(
            final Object caller,
            final String reason,
            final int requestCode,
            final String[] permissions,
            final PermissionCallback callback) {
        Object[] objArr = {caller, reason, new Integer(requestCode), permissions, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "25382dc49416467e9783c3b6cc8d4a52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "25382dc49416467e9783c3b6cc8d4a52");
            return;
        }
        boolean needExplain = false;
        // The OR short-circuits, so once one permission needs a rationale the rest are not
        // queried; for {CAMERA, RECORD_AUDIO} with CAMERA true, RECORD_AUDIO is never checked.
        for (String permission : permissions) {
            needExplain = needExplain || shouldShowRationale(caller, permission);
        }
        if (needExplain) {
            if (TextUtils.isEmpty(reason)) {
                // Stored before the request so handlePermissionResult finds it when the result
                // comes back.
                pendingCallback = callback;
                requestPermissionsNow(caller, permissions, requestCode);
            } else {
                // Casting to FragmentActivity throws ClassCastException if the caller's Activity
                // is not one.
                new MTAlertDialog.Builder((FragmentActivity) toActivity(caller))
                        .setTitle("提示")
                        .setMessage(reason)
                        .setPositiveButton(R.string.biz_dialog_positive, new DialogInterface.OnClickListener() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Object[] objArr2 = {dialog, new Integer(which)};
                                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "c7bec2020f8d550ee64621517407996f", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "c7bec2020f8d550ee64621517407996f");
                                    return;
                                }
                                pendingCallback = callback;
                                requestPermissionsNow(caller, permissions, requestCode);
                            }
                        })
                        .setNegativeButton(R.string.biz_dialog_negative, new DialogInterface.OnClickListener() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Object[] objArr2 = {dialog, new Integer(which)};
                                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "1b951550db7f1387e0d82a1a5b1318a6", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "1b951550db7f1387e0d82a1a5b1318a6");
                                    return;
                                }
                                // Declining the explanation reports denial without asking the
                                // system and leaves the pending fields unchanged.
                                if (callback != null) {
                                    callback.onDenied();
                                }
                            }
                        })
                        .showWithTransition(false);
            }
        } else {
            pendingCallback = callback;
            requestPermissionsNow(caller, permissions, requestCode);
        }
    }

    /**
     * True only if every permission is granted for context; the loop stops at the first missing
     * one, and an empty array gives true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        Object[] objArr = {context, permissions};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f11d74fa43f8bfa69e8fc5b2d5b279d1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f11d74fa43f8bfa69e8fc5b2d5b279d1")).booleanValue();
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Records requestCode as the one to match, then asks through the Activity or support Fragment;
     * any other caller records the code but sends nothing.
     */
    public static void requestPermissionsNow(Object caller, String[] permissions, int requestCode) {
        Object[] objArr = {caller, permissions, new Integer(requestCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8f0731e36543ba4da28b3c12e21d8117", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8f0731e36543ba4da28b3c12e21d8117");
            return;
        }
        pendingRequestCode = requestCode;
        if (caller instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) caller, permissions, requestCode);
        } else if (caller instanceof Fragment) {
            ((Fragment) caller).requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Any caller other than an Activity or support Fragment yields false.
     */
    private static boolean shouldShowRationale(Object caller, String permission) {
        Object[] objArr = {caller, permission};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8ecf0b13e20b9bde9e6e50605a14bff1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8ecf0b13e20b9bde9e6e50605a14bff1")).booleanValue();
        } else if (caller instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) caller, permission);
        } else if (caller instanceof Fragment) {
            return ((Fragment) caller).shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    /**
     * Delivers a system result to pendingCallback; a result whose requestCode differs is dropped,
     * and with no pending callback nothing changes.
     */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, Object caller) {
        Object[] objArr = {new Integer(requestCode), permissions, grantResults, caller};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e0cd841a4da3c0f1e745d79797b8c4ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e0cd841a4da3c0f1e745d79797b8c4ad");
            return;
        }
        if (requestCode != pendingRequestCode) {
            return;
        }
        if (pendingCallback != null) {
            ensureCaller(caller);
            if (allGranted(grantResults)) {
                pendingCallback.onGranted();
            } else {
                pendingCallback.onDenied();
            }
            // Clearing both makes the callback fire once per request.
            pendingCallback = null;
            pendingRequestCode = -1;
        }
    }

    /**
     * True only for a non-empty array whose entries are all PERMISSION_GRANTED (0): {0, 0} gives
     * true, {0, -1} stops at the second entry with false, and null or {} gives false, which counts
     * as denied.
     */
    public static boolean allGranted(int[] grantResults) {
        Object[] objArr = {grantResults};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3435986f33c863a4beae96e93e651abb", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "3435986f33c863a4beae96e93e651abb")).booleanValue();
        } else if (grantResults == null || grantResults.length < 1) {
            return false;
        } else {
            for (int permissionState : grantResults) {
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Returns the caller itself, or the Fragment's getActivity(), which is null for a detached
     * Fragment; other types give null.
     */
    private static Activity toActivity(Object caller) {
        Object[] objArr = {caller};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d9a8cd352328496e2fe04c14bb0e92e6", 4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d9a8cd352328496e2fe04c14bb0e92e6");
        } else if (caller instanceof Activity) {
            return (Activity) caller;
        } else if (caller instanceof Fragment) {
            return ((Fragment) caller).getActivity();
        }
        return null;
    }

    private static void ensureCaller(Object caller) {
        Object[] objArr = {caller};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7841728bcb63ba080ae7e881cd7319e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7841728bcb63ba080ae7e881cd7319e8");
            return;
        }
        if (caller == null) {
            return;
        }
        if (!(caller instanceof Fragment) && !(caller instanceof Activity)) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
        }
    }
}
