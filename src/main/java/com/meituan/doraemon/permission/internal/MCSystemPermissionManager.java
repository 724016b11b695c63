/*
 * Requests Android runtime permissions for a mini app and reports the outcome through
 * IPermissionCallback. requestAPIPermissons drops permissions that are already granted or that
 * have no known type. It then asks the system directly, or first shows an allow/deny
 * MCDialogFragment when the system says a rationale is due. Two fields track progress:
 * pendingRequest holds a request waiting on that dialog, and pendingSystemRequest holds a request
 * waiting on the system prompt; the dialog's positive button moves the first into the second. The
 * host must forward the system result to onRequestPermissionsResult, which answers and clears
 * pendingSystemRequest, while onDestory drops both and closes the dialog.
 */
package com.meituan.doraemon.permission.internal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.permission.IPermissionManager;
import com.meituan.doraemon.api.permission.IRequestPermissionsResult;
import com.meituan.doraemon.permission.PermissionsRequest;
import com.meituan.doraemon.widget.MCDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MCSystemPermissionManager implements IPermissionManager, IRequestPermissionsResult {
    /**
     * Tag on every system prompt raised here; onRequestPermissionsResult answers a pending request
     * only when the result carries this code.
     */
    public static final int MAGIC_REQUEST_CODE = 0x3FE5;
    private PermissionsRequest pendingRequest;
    private PermissionsRequest pendingSystemRequest;
    private String miniAppName;
    /**
     * Static, so it is shared by every instance in the process; findDeniedPermissions skips any
     * permission found here without calling checkSelfPermission again.
     */
    private static Set<String> grantedPermissionsCache = new TreeSet<>();
    private MCDialogFragment dialogFragment;

    public MCSystemPermissionManager(String miniAppName) {
        this.miniAppName = miniAppName;
    }

    /**
     * Called only with permissions that are not yet granted. When a rationale is due and the
     * activity supports fragments, the request waits in pendingRequest for the dialog; otherwise
     * it goes straight to the system and waits in pendingSystemRequest.
     */
    private void requestPermissions(Activity activity, @NonNull String method, @NonNull String[] permissions, @NonNull IPermissionCallback callback) {
        //false:已被拒绝 or 新权限,直接弹出原生弹窗
        if (shouldShowPermissions(activity, permissions)) {
            pendingRequest = new PermissionsRequest(activity, method, permissions, callback);
            if (activity instanceof FragmentActivity) {
                showNotifyDialog((FragmentActivity) activity, buildDialogContent(permissions));
            } else {
                // A plain Activity has no support FragmentManager to host the dialog, so the
                // request moves to the system-wait slot and the system prompt is shown instead.
                pendingSystemRequest = pendingRequest;
                pendingRequest = null;
                ActivityCompat.requestPermissions(activity, permissions, MAGIC_REQUEST_CODE);
            }
        } else {
            pendingSystemRequest = new PermissionsRequest(activity, method, permissions, callback);
            ActivityCompat.requestPermissions(activity, permissions, MAGIC_REQUEST_CODE);
        }
    }

    /**
     * Example: for CAMERA (not granted) plus a permission with no type in
     * SystemPermissionConstants, only CAMERA is returned; the untyped one is skipped as if it were
     * granted.
     */
    private List<String> findDeniedPermissions(String... permissions) {
        List<String> ungrantedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            String group = getGroupPermission(permission);
            if (TextUtils.isEmpty(group) || grantedPermissionsCache.contains(permission)) {
                continue;
            }

            if (ContextCompat.checkSelfPermission(MCEnviroment.getAppContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                ungrantedPermissions.add(permission);
            } else {
                // Caching a granted result saves the checkSelfPermission call on later requests.
                grantedPermissionsCache.add(permission);
            }
        }
        return ungrantedPermissions;
    }

    /**
     * True as soon as any one permission needs a rationale; false for an empty array.
     */
    private boolean shouldShowPermissions(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private String getGroupPermission(String permission) {
        if (permission == null) {
            return null;
        }
        return SystemPermissionConstants.getPermissonType(permission);
    }

    private String getPermissionDesc(String permission) {
        PermissionItem item = SystemPermissionConstants.getPermissonItem(permission);
        return item != null ? item.name : null;
    }

    /**
     * Joins the descriptions with 、 after the fixed prefix and the app name, e.g. descriptions A
     * and B give prefix + A、B, with no separator after the last one.
     */
    private String buildDialogContent(String[] permissions) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("为了程序功能正常，请允许").append(miniAppName).append("访问您设备上的");
        for (int i = 0; i < permissions.length; i++) {
            String permissionDesc = getPermissionDesc(permissions[i]);
            strBuilder.append(permissionDesc);
            if (i < permissions.length - 1) {
                strBuilder.append("、");
            }
        }
        return strBuilder.toString();
    }

    @Override
    public void requestAPIPermissons(Activity activity, @NonNull String method, String[] permissions, @NonNull IPermissionCallback callback) {
        // Below Android 6.0, permissions are granted at install time, so there is nothing to ask
        // at run time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted(method);
            return;
        }

        if (permissions == null || permissions.length == 0) {
            callback.onGranted(method);
            return;
        }

        List<String> denied = findDeniedPermissions(permissions);
        if (denied != null && denied.size() > 0) {
            // The system prompt and the dialog need a live activity, so a null, finishing or
            // destroyed one is denied with 5005 without prompting.
            if (checkActivityInvalide(activity)) {
                callback.onDenied(5005, ErrorCodeMsg.getMsg(5005));
            } else {
                // Only the missing subset is requested, so the system result covers just those
                // permissions.
                requestPermissions(activity, method, denied.toArray(new String[denied.size()]), callback);
            }
        } else {
            callback.onGranted(method);
        }
    }

    @Override
    public void onRequestPermissionsResult(@NonNull Activity activity, @NonNull int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // granted ends false if any single result is not PERMISSION_GRANTED.
        boolean granted = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                String groupPermission = getGroupPermission(permissions[i]);
                if (!TextUtils.isEmpty(groupPermission)) {
                    // Adds the group name returned for the permission, not the permission string
                    // itself.
                    grantedPermissionsCache.add(groupPermission);
                }
            } else {
                granted = false;
            }
        }

        // Only pendingSystemRequest is answered here. It is cleared before the callback, so a
        // repeated result is not delivered twice and a request made from the callback is kept.
        if (requestCode == MAGIC_REQUEST_CODE && pendingSystemRequest != null) {
            final PermissionsRequest request = pendingSystemRequest;
            pendingSystemRequest = null;
            if (granted) {
                request.callback.onGranted(request.method);
            } else {
                request.callback.onDenied(5150, ErrorCodeMsg.getMsg(5150));
            }
        }
    }

    private void showNotifyDialog(FragmentActivity activity, @NonNull String message) {
        // Any dialog still showing is closed before a new one is built, so dialogFragment tracks
        // at most one notify dialog.
        closeDialogFragment();
        if (pendingRequest == null) {
            MCLog.codeLog("MCSystemPermissionManager", "pendingRequest = null error!");
            return;
        }

        // Not cancelable, so back presses and outside taps do not dismiss it; the decision
        // normally comes from one of the two buttons.
        dialogFragment = new MCDialogFragment.Builder()
                .setTitle(miniAppName)
                .setContent(message)
                .setCancelable(false)
                .setPositiveText("允许")
                .setNegativeText("拒绝")
                .setClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (pendingRequest != null) {
                                // The system prompt is raised first, then the request moves to
                                // pendingSystemRequest, where onRequestPermissionsResult finds it
                                // when the answer arrives.
                                ActivityCompat.requestPermissions(pendingRequest.activityReference.get(), pendingRequest.permissions, MAGIC_REQUEST_CODE);
                                pendingSystemRequest = pendingRequest;
                                pendingRequest = null;
                            }
                        } else {
                            if (pendingRequest != null) {
                                final PermissionsRequest request = pendingRequest;
                                pendingRequest = null;
                                // Both slots are cleared before the callback, so a request started
                                // from inside onDenied is not overwritten; refusing here reports
                                // the same 5150 as a system denial.
                                pendingSystemRequest = null;
                                request.callback.onDenied(5150, ErrorCodeMsg.getMsg(5150));
                            }
                        }
                    }
                })
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A request still pending here was never answered by a button click
                        if (pendingRequest != null) {
                            MCLog.codeLog("MCSystemPermissionManager", "showNotifyDialog error!");
                            pendingRequest = null;
                        }
                    }
                })
                .build();

        dialogFragment.show(activity.getSupportFragmentManager(), "mc_system_auth");
    }

    private void closeDialogFragment() {
        // When the fragment's dialog does not exist, nothing is closed and the reference is kept.
        if (dialogFragment != null && dialogFragment.getDialog() != null) {
            dialogFragment.close(true);
            dialogFragment = null;
        }
    }

    private void showAlertDialog() {
    }

    @Override
    public void onDestory() {
        // With both slots dropped, a late system result or button click finds nothing pending and
        // calls no callback.
        pendingRequest = null;
        pendingSystemRequest = null;
        closeDialogFragment();
    }

    private boolean checkActivityInvalide(Activity activity) {
        // isDestroyed needs API 17; it is reached only after the SDK_INT check for Android 6.0 in
        // requestAPIPermissons.
        return (activity == null || activity.isFinishing() || activity.isDestroyed()) ? true : false;
    }
}
