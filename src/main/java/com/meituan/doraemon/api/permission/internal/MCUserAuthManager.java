/*
 * Asks the user, through an in-app dialog, to allow a mini app's declared permissions before an
 * API call proceeds, and remembers each allowed group. requestAPIPermissons maps each requested
 * permission to its group and checks an in-memory set, then persistent storage. It either answers
 * the callback at once or stores a pending request and shows a two-button dialog. The dialog's
 * click listener feeds all-granted results through onRequestPermissionsResult, which records the
 * groups in the set and in storage, then answers the pending callback. One request is pending at a
 * time: a newer request replaces the older one and closes its dialog if shown.
 */
package com.meituan.doraemon.api.permission.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.permission.IPermissionManager;
import com.meituan.doraemon.api.permission.IRequestPermissionsResult;
import com.meituan.doraemon.api.permission.PermissionsRequest;
import com.meituan.doraemon.api.storage.cache.MCCacheManager;
import com.meituan.doraemon.api.widget.MCDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 自定义权限
 */
public class MCUserAuthManager implements IPermissionManager, IRequestPermissionsResult {

    static {
        b.a("d399dc88589c470c1038dce854133e5a");
    }

    /**
     * The dialog currently shown, if any; kept so a new request or onDestory can close it.
     */
    private MCDialogFragment dialogFragment;
    /**
     * Request waiting for the user's answer; set before the dialog is shown and cleared by the
     * dialog's listeners or by onDestory.
     */
    private PermissionsRequest pendingRequest;

    /**
     * Group names already allowed in this instance, checked before storage so repeated calls skip
     * the storage lookup.
     */
    private Set<String> grantedPermissionsCache;

    private MCCacheManager cacheManager;

    private String miniAppName;
    private String cacheName;

    /**
     * miniAppName appears in the dialog title and text; cacheName selects the store where allowed
     * groups persist.
     */
    public MCUserAuthManager(@NonNull String miniAppName, @NonNull String cacheName) {
        super();
        grantedPermissionsCache = new TreeSet<>();
        this.miniAppName = miniAppName;
        this.cacheName = cacheName;
    }

    @Override
    public void requestAPIPermissons(Activity activity, @NonNull final String method, String[] permissions, String businessId, @NonNull IPermissionCallback callback) {
        if (permissions == null || permissions.length == 0) { //此类小程序API没有权限配置需求
            callback.onGranted(method);
            return;
        }
        // Denied entries are group names, not the raw permission strings.
        List<String> deniedPermissions = findDeniedPermissions(permissions);
        if (deniedPermissions.size() > 0) {
            // A request that cannot show a dialog fails with 5005 instead of waiting for an
            // answer.
            if (checkActivityInvalide(activity)) {
                callback.onDenied(5005, ErrorCodeMsg.getMsg(5005));
            } else {
                // The activity must be a FragmentActivity here, since the dialog is shown through
                // its support fragment manager.
                pendingRequest = new PermissionsRequest(activity, method, permissions, businessId, callback);
                showUserAuthDialog((FragmentActivity) activity, buildDialogContent(deniedPermissions));
            }
        } else {
            callback.onGranted(method);
        }
    }

    @Override
    public int checkPermission(Context context, List<String> permissions, String token) {
        // 2: granted, as MCSystemPermissionManager answers when nothing is missing.
        return 2;
    }

    @Override
    public void onRequestPermissionsResult(@NonNull Activity activity, @NonNull int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are matched to permissions by index; a granted permission with no registered
        // group is skipped.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                String groupPermission = getGroupPermission(permissions[i]);
                if(!TextUtils.isEmpty(groupPermission)) {
                    grantedPermissionsCache.add(groupPermission);
                    saveKey(groupPermission, true);
                }
            }
        }
    }

    @Override
    public void onDestory() {
        // Cleared before the dialog closes, so the dismiss listener finds no request of its own
        // and neither logs nor clears anything.
        pendingRequest = null;
        closeDialogFragment();
    }

    private void closeDialogFragment() {
        // Only a dialog that is still attached is closed; otherwise the reference is left as is.
        if (dialogFragment != null && dialogFragment.getDialog() != null) {
            dialogFragment.close(true);
            dialogFragment = null;
        }
    }

    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        // Null entries are ignored, and unknown permissions are logged but not counted as denied,
        // so a request holding only unknown permissions is granted at once.
        for (String value : permissions) {
            if (value != null) {
                String groupPermission = getGroupPermission(value);
                if(!TextUtils.isEmpty(groupPermission)) {
                    if (!grantedPermissionsCache.contains(groupPermission)) {
                        // A group found in storage is promoted into the in-memory set. Two
                        // permissions in the same denied group add that group twice, so it appears
                        // twice in the dialog text.
                        if (!getCacheManager().getStorage(groupPermission, false)) {
                            denied.add(groupPermission);
                        } else {
                            grantedPermissionsCache.add(groupPermission);
                        }
                    }
                } else {
                    MCLog.codeLog("MCUserAuthManager", "使用了没有注册的permission: " + value);
                }
            }
        }
        return denied;
    }

    /**
     * Created on first use from cacheName and reused afterwards.
     */
    private MCCacheManager getCacheManager() {
        if (cacheManager == null) {
            cacheManager = MCCacheManager.instance(cacheName);
        }
        return cacheManager;
    }

    /**
     * Writes only when storage does not already hold true, so an existing true is never rewritten.
     */
    private void saveKey(String permissionName, boolean permissionValue) {
        if (!getCacheManager().getStorage(permissionName, false)) {
            getCacheManager().setStorage(permissionName, permissionValue);
        }
    }

    private String getGroupPermission(String permission) {
        return UserPermissionConstants.getPermissonType(permission);
    }

    private String getPermissionDesc(String permission){
        PermissionItem permissionItem = UserPermissionConstants.getPermissonItem(permission);
        if(permissionItem != null){
            return permissionItem.name;
        }
        return null;
    }

    /**
     * For denied groups A and B this yields 允许 + miniAppName + 访问您设备上的 + descA + 、 + descB + 吗？,
     * with separators only between items.
     */
    private String buildDialogContent(List<String> deniedPermissions) {
        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append("允许");
        contentBuilder.append(miniAppName);
        contentBuilder.append("访问您设备上的");
        for (int i = 0; i < deniedPermissions.size(); i++) {
            contentBuilder.append(getPermissionDesc(deniedPermissions.get(i)));
            if (i < deniedPermissions.size() - 1) {
                contentBuilder.append("、");
            }
        }
        contentBuilder.append("吗？");
        return contentBuilder.toString();
    }

    private void showUserAuthDialog(FragmentActivity activity, String content) {
        // Any earlier dialog is closed first so at most one is showing.
        closeDialogFragment();
        if (pendingRequest == null) {
            MCLog.codeLog("MCSystemPermissionManager", "pendingRequest = null error!");
            return;
        }
        // Captured so the listeners can tell whether the pending request is still the one this
        // dialog was built for.
        final PermissionsRequest request = pendingRequest;
        // Not cancelable, so the usual way out is one of the two buttons.
        dialogFragment = new MCDialogFragment.Builder()
                .setTitle(miniAppName)
                .setContent(content)
                .setCancelable(false)
                .setPositiveText("允许")
                .setNegativeText("拒绝")
                .setClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positive treats every requested permission as granted, records them,
                        // then answers the request pending at click time; any other button denies
                        // it with 5150.
                        if (which == Dialog.BUTTON_POSITIVE) {
                            if (pendingRequest != null) {
                                int[] grantResults = new int[pendingRequest.permissions.length];
                                for (int i = 0; i < grantResults.length; i++) {
                                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                                }
                                // The referenced activity may already be gone;
                                // onRequestPermissionsResult does not read it.
                                onRequestPermissionsResult(pendingRequest.activityReference.get(), 0, pendingRequest.permissions, grantResults);
                                pendingRequest.callback.onGranted(pendingRequest.method);
                                // A request that replaced this dialog's own is answered here but
                                // left pending.
                                if (pendingRequest == request) {
                                    pendingRequest = null;
                                }
                            }
                        } else {
                            if (pendingRequest != null) {
                                pendingRequest.callback.onDenied(5150, ErrorCodeMsg.getMsg(5150));
                                if (pendingRequest == request) {
                                    pendingRequest = null;
                                }
                            }
                        }
                    }
                })
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A dismissal with no button click drops this dialog's request without
                        // calling its callback.
                        if (pendingRequest != null && pendingRequest == request) {
                            MCLog.codeLog("MCSystemPermissionManager", "showNotifyDialog error!");
                            pendingRequest = null;
                        }
                    }
                })
                .build();
        dialogFragment.show(activity.getSupportFragmentManager(), "mc_user_auth");
    }

    /**
     * A null, finishing or destroyed activity cannot host the dialog.
     */
    private boolean checkActivityInvalide(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

}
