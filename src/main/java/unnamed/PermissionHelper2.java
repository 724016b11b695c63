/*
 * Runs Android runtime permission requests for a caller that is an Activity or a support Fragment,
 * and reports the outcome to one callback. checkAndRequest grants at once below Android M or when
 * every permission is already held. Otherwise requestWithRationale either requests straight away
 * or first shows a dialog with the rationale text, and requests only if the user taps the positive
 * button. The pending callback and request code are static fields shared by all callers, so a new
 * request overwrites any earlier waiting callback. The caller's own result handler must forward to
 * onRequestPermissionsResult, which calls and then clears the pending callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.newapi.permisson.PermissionType;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;

public class PermissionHelper2 {
    /**
     * Request code of the outstanding request. requestPermissions2 sets it, and it goes back to -1
     * once a result is delivered.
     */
    public static int pendingRequestCode;
    /**
     * Callback of the outstanding request. While it is null, incoming results are ignored.
     */
    public static PermissionCallback4 pendingCallback;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8339976917047727448L);
    }

    private static void checkCaller(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7513754)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7513754);
            return;
        }
        // A null caller passes silently. Any other object must be an Activity or a support-library
        // Fragment.
        if (obj == null) {
            return;
        }
        if (!(obj instanceof Fragment) && !(obj instanceof Activity)) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
        }
    }

    public static boolean hasPermissions(Context context, String[] strArr) {
        Object[] objArr = {context, strArr};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7312049)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7312049)).booleanValue();
        }
        // Any permission whose check result is nonzero makes the answer false, and an empty array
        // yields true.
        for (String str : strArr) {
            if (android.support.v4.content.c.a(context, str) != 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean shouldShowRationale(Object obj, String str) {
        Object[] objArr = {obj, str};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1089883)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1089883)).booleanValue();
        } else if (obj instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) obj, str);
        } else {
            // Callers that are neither Activity nor support Fragment, including null, never need a
            // rationale.
            return (obj instanceof Fragment) && ((Fragment) obj).shouldShowRequestPermissionRationale(str);
        }
    }

    public static void requestPermissions2(Object obj, String[] strArr, int i) {
        Object[] objArr = {obj, strArr, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2984973)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2984973);
            return;
        }
        // The code is stored before the request is issued so the result handler can match it. For
        // a caller of neither type it is still stored, but no request is sent.
        pendingRequestCode = i;
        if (obj instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) obj, strArr, i);
        } else if (obj instanceof Fragment) {
            ((Fragment) obj).requestPermissions(strArr, i);
        }
    }

    private static Activity getActivityFrom(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16140417)) {
            return (Activity) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16140417);
        } else if (obj instanceof Activity) {
            return (Activity) obj;
        } else {
            if (obj instanceof Fragment) {
                // This can be null if the fragment is not attached to an activity.
                return ((Fragment) obj).getActivity();
            }
            return null;
        }
    }

    public static void onRequestPermissionsResult(int i, String[] strArr, int[] iArr, Object obj) {
        Object[] objArr = {new Integer(i), strArr, iArr, obj};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 493651)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 493651);
        } else if (i == pendingRequestCode && pendingCallback != null) {
            checkCaller(obj);
            // An empty results array counts as denied, because allGranted returns false for it.
            if (allGranted(iArr)) {
                pendingCallback.onGranted();
            } else {
                pendingCallback.onDenied();
            }
            // Clearing here means a second delivery of the same result does nothing.
            pendingCallback = null;
            pendingRequestCode = -1;
        }
    }

    public static void checkAndRequest(Object obj, String str, int i, String[] strArr, PermissionCallback4 permissionCallback4) {
        Object[] objArr = {obj, str, new Integer(i), strArr, permissionCallback4};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13048808)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13048808);
            return;
        }
        checkCaller(obj);
        // Below API 23 permissions are granted at install time, so the callback fires at once
        // without asking. A null callback is allowed on this path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasPermissions(getActivityFrom(obj), strArr)) {
            if (permissionCallback4 != null) {
                permissionCallback4.onGranted();
            }
        } else {
            requestWithRationale(obj, str, i, strArr, permissionCallback4);
        }
    }

    private static void requestWithRationale(Object obj, String str, int i, String[] strArr, PermissionCallback4 permissionCallback4) {
        Object[] objArr = {obj, str, new Integer(i), strArr, permissionCallback4};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11713518)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11713518);
            return;
        }
        // true once any of the permissions needs a rationale
        boolean z2 = false;
        for (String str2 : strArr) {
            // The OR short-circuits, so once one permission needs a rationale, the later ones are
            // not checked.
            z2 = z2 || shouldShowRationale(obj, str2);
        }
        // With no rationale needed, or no rationale text to show, the request goes out directly.
        // The callback is stored first, so the result handler finds it.
        if (!z2) {
            pendingCallback = permissionCallback4;
            requestPermissions2(obj, strArr, i);
        } else if (TextUtils.isEmpty(str)) {
            pendingCallback = permissionCallback4;
            requestPermissions2(obj, strArr, i);
        } else {
            // The caller's activity is cast to FragmentActivity to build the dialog, so it must be
            // one. The rationale text str becomes the message.
            new MTAlertDialog.Builder((FragmentActivity) getActivityFrom(obj)).setTitle("提示").setMessage(str).setPositiveButton(R.string.biz_dialog_positive, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Pending state is set only when the user accepts, so an earlier request's
                    // callback survives until this point.
                    PermissionHelper2.pendingCallback = permissionCallback4;
                    PermissionHelper2.requestPermissions2(obj, strArr, i);
                }
            }).setNegativeButton(R.string.biz_dialog_negative, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Declining reports denial directly, without a system request, and leaves the
                    // pending fields unchanged.
                    PermissionCallback4 callback = permissionCallback4;
                    if (callback != null) {
                        callback.onDenied();
                    }
                }
            }).showWithTransition(false);
        }
    }

    public static void requestPermission(Object obj, PermissionType permissionType, PermissionCallback4 permissionCallback4) {
        Object[] objArr = {obj, permissionType, permissionCallback4};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12381403)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12381403);
        } else if (obj != null) {
            // PermissionType supplies the rationale string resource, the request code and a single
            // permission. The caller must be attached to an activity so that getString can be
            // reached.
            checkAndRequest(obj, getActivityFrom(obj).getString(permissionType.rationale), permissionType.requestCode, new String[]{permissionType.permission}, permissionCallback4);
        }
    }

    public static boolean allGranted(int[] iArr) {
        Object[] objArr = {iArr};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9083662)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9083662)).booleanValue();
        } else if (iArr == null || iArr.length < 1) {
            return false;
        } else {
            for (int i : iArr) {
                if (i != 0) {
                    return false;
                }
            }
            return true;
        }
    }
}
