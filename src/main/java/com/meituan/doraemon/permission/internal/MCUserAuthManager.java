/*
 * Gates mini-app API calls behind an in-app consent dialog instead of the system permission
 * prompt. requestAPIPermissons maps each raw permission to a group key through
 * UserPermissionConstants. Groups found in the in-memory set, or stored as true in MCCacheManager,
 * count as granted; for the rest it parks a PermissionsRequest and shows one MCDialogFragment
 * naming them. Allow records every group of the request as granted, in memory and in storage, then
 * calls onGranted, while any other button calls onDenied. Only one request is pending at a time,
 * and onDestory drops it and closes the dialog.
 */
package com.meituan.doraemon.permission.internal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.permission.IPermissionManager;
import com.meituan.doraemon.api.permission.IRequestPermissionsResult;
import com.meituan.doraemon.permission.PermissionsRequest;
import com.meituan.doraemon.storage.cache.MCCacheManager;
import com.meituan.doraemon.widget.MCDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MCUserAuthManager implements IPermissionManager, IRequestPermissionsResult{
    /**
     * Checked at the start of every method here: when PatchProxy.isSupport reports a redirect for
     * the call, accessDispatch runs it instead and the method's own body is skipped, returning the
     * dispatched value where there is one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shown as the dialog title and inserted into the dialog's question text.
     */
    private String miniAppName;
    /**
     * Selects the MCCacheManager instance where consent answers persist; read only when
     * getCacheManager first runs.
     */
    private String cacheName;
    /**
     * The request awaiting the dialog's answer, or null when none; a later requestAPIPermissons
     * call replaces it, and the dialog listeners clear it only while it is still the request they
     * were built for.
     */
    private PermissionsRequest pendingRequest;
    private MCCacheManager cacheManager;
    /**
     * The dialog currently tracked; closeDialogFragment resets it to null once it has closed it.
     */
    private MCDialogFragment dialogFragment;

    /**
     * Group keys already known to be granted in this instance, checked before storage so repeat
     * requests skip the cache read; it only grows, filled from true storage reads and from grant
     * results.
     */
    private Set<String> grantedPermissionsCache;

    /**
     * Stores the two names and an empty ordered set; the cache manager is not created here but
     * lazily on the first storage access.
     */
    public MCUserAuthManager(@NonNull String miniAppName, @NonNull String cacheName) {
        super();
        if (PatchProxy.isSupport(new Object[]{miniAppName, cacheName}, this, changeQuickRedirect,
                false, "6fd66675703aaf91558ae97f6ee0dba2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{miniAppName, cacheName}, this,
                    changeQuickRedirect, false, "6fd66675703aaf91558ae97f6ee0dba2");
            return;
        }
        grantedPermissionsCache = new TreeSet<>();
        this.miniAppName = miniAppName;
        this.cacheName = cacheName;
    }

    /**
     * Resolves in this order: no permissions means granted at once, no denied groups means granted
     * synchronously, an unusable activity means onDenied with code 5005, and otherwise the request
     * is parked and the callback fires later from a dialog button. Example: two permissions whose
     * groups are one stored as true and one never stored give a one-item denied list, so the
     * dialog names only that group.
     */
    @Override
    public void requestAPIPermissons(Activity activity, @NonNull String method,
                                     String[] permissions, @NonNull IPermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, method, permissions, callback},
                this, changeQuickRedirect, false, "afbd938f40c604076a244d117f2ce8ad",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{activity, method, permissions, callback}, this,
                    changeQuickRedirect, false, "afbd938f40c604076a244d117f2ce8ad");
            return;
        }

        // A null or empty array needs no consent, so the call is granted without touching storage.
        if (null == permissions || permissions.length == 0) {
            callback.onGranted(method);
            return;
        }

        List<String> deniedPermissions = findDeniedPermissions(permissions);
        if (deniedPermissions.size() > 0) {
            if (checkActivityInvalide(activity)) {
                callback.onDenied(5005, ErrorCodeMsg.getMsg(5005));
                return;
            }
            // Must be set before showUserAuthDialog, which returns without showing anything when
            // pendingRequest is null; the full original array is kept, not only the denied groups,
            // so Allow records every group of the request.
            pendingRequest = new PermissionsRequest(activity, method, permissions, callback);
            // The activity is cast to FragmentActivity because the dialog is shown through its
            // support fragment manager.
            showUserAuthDialog((FragmentActivity) activity, buildDialogContent(deniedPermissions));
        } else {
            callback.onGranted(method);
        }
    }

    /**
     * Records grant results as consent; requestCode and activity are not read. Each index holding
     * PERMISSION_GRANTED has its permission mapped to a group, added to the in-memory set and
     * persisted as true, while denied results and unregistered permissions change nothing.
     * grantResults drives the loop, so permissions needs at least as many entries; the dialog's
     * Allow handler feeds it an all-granted array.
     */
    @Override
    public void onRequestPermissionsResult(@NonNull Activity activity, @NonNull int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{activity, requestCode, permissions, grantResults},
                this, changeQuickRedirect, false, "4d4f2fa103ae249d1c7bcb92fbc3b2a0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{activity, requestCode, permissions, grantResults}, this,
                    changeQuickRedirect, false, "4d4f2fa103ae249d1c7bcb92fbc3b2a0");
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                String groupPermission = getGroupPermission(permissions[i]);
                if (!TextUtils.isEmpty(groupPermission)) {
                    grantedPermissionsCache.add(groupPermission);
                    saveKey(groupPermission, true);
                }
            }
        }
    }

    /**
     * Returns group keys, not raw names, for permissions without consent. Null entries are
     * skipped, and a permission with no registered group is only logged, so it never blocks the
     * call. Storage is read with false as default, so a group never stored counts as denied.
     * Example: permissions in groups G1 (stored true) and G2 (never stored) return [G2], and G1
     * joins the in-memory set so later calls skip its read.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        if (PatchProxy.isSupport(
                new Object[]{permissions}, this, changeQuickRedirect, false,
                "713ebc87e86765366de99425a3dd2503", 4611686018427387904L)) {
            return (List<String>) PatchProxy.accessDispatch(
                    new Object[]{permissions}, this, changeQuickRedirect, false,
                    "713ebc87e86765366de99425a3dd2503");
        }
        List<String> deniedPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (null == permission) {
                continue;
            }
            String groupPermission = getGroupPermission(permission);
            if (!TextUtils.isEmpty(groupPermission)) {
                if (grantedPermissionsCache.contains(groupPermission)) {
                    continue;
                }
                if (!getCacheManager().getStorage(groupPermission, false)) {
                    deniedPermissionList.add(groupPermission);
                    continue;
                }
                grantedPermissionsCache.add(groupPermission);
            } else {
                // The message reports that an unregistered permission was used; it is left out of
                // the denied list.
                MCLog.codeLog("MCUserAuthManager", "使用了没有注册的permission: " + permission);
            }
        }
        return deniedPermissionList;
    }

    /**
     * Clearing pendingRequest first means any click or dismiss callback that still arrives finds
     * no request and calls nothing back.
     */
    @Override
    public void onDestory() {
        if (PatchProxy.isSupport(
                new Object[]{}, this, changeQuickRedirect, false,
                "8914cea3bf7f86d6800206404496b684", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{}, this, changeQuickRedirect, false,
                    "8914cea3bf7f86d6800206404496b684");
            return;
        }
        pendingRequest = null;
        closeDialogFragment();
    }

    private void closeDialogFragment() {
        if (PatchProxy.isSupport(
                new Object[]{}, this, changeQuickRedirect, false,
                "6578004263b1d4bbf69a87e694ca662b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{}, this, changeQuickRedirect, false,
                    "6578004263b1d4bbf69a87e694ca662b");
            return;
        }
        // Closes only when the fragment holds a live dialog; otherwise the reference is left as it
        // is.
        if (dialogFragment != null && dialogFragment.getDialog() != null) {
            dialogFragment.close(true);
            dialogFragment = null;
        }
    }

    /**
     * Fetches the MCCacheManager for cacheName on first use and keeps it for every later call.
     */
    private MCCacheManager getCacheManager() {
        if (PatchProxy.isSupport(
                new Object[]{}, this, changeQuickRedirect, false,
                "0b41c05673b3859e9aa1966dfe05c32f", 4611686018427387904L)) {
            return (MCCacheManager) PatchProxy.accessDispatch(
                    new Object[]{}, this, changeQuickRedirect, false,
                    "0b41c05673b3859e9aa1966dfe05c32f");
        }
        if (null == cacheManager) {
            cacheManager = MCCacheManager.instance(cacheName);
        }
        return cacheManager;
    }

    /**
     * Writes only when storage currently reads false, which includes an absent key through the
     * false default, so a stored true is never overwritten; every caller here passes true, so a
     * group stays granted once written.
     */
    private void saveKey(String key, boolean grant) {
        if (PatchProxy.isSupport(
                new Object[]{key, new Byte(grant ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "2c089bf7d91dbc2132948a99ca9035e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{key, new Byte(grant ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                    "2c089bf7d91dbc2132948a99ca9035e5");
            return;
        }
        if (!getCacheManager().getStorage(key, false)) {
            getCacheManager().setStorage(key, grant);
        }
    }

    /**
     * Maps a raw permission to its group key through the UserPermissionConstants table, not
     * SystemPermissionConstants; callers treat an empty or null result as unregistered.
     */
    private String getGroupPermission(String originPermission) {
        if (PatchProxy.isSupport(
                new Object[]{originPermission}, this, changeQuickRedirect, false,
                "f4abc7087adc2857a4b776010ace48ea", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(
                    new Object[]{originPermission}, this, changeQuickRedirect, false,
                    "f4abc7087adc2857a4b776010ace48ea");
        }
        return UserPermissionConstants.getPermissonType(originPermission);
    }

    /**
     * Called with the entries of the denied list, which are group keys; returns the registered
     * item's display name, or null when no item matches.
     */
    private String getPermissionDesc(String permission) {
        if (PatchProxy.isSupport(
                new Object[]{permission}, this, changeQuickRedirect, false,
                "bfc902d470e7392d15fb0300c1983901", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(
                    new Object[]{permission}, this, changeQuickRedirect, false,
                    "bfc902d470e7392d15fb0300c1983901");
        }
        PermissionItem pi = UserPermissionConstants.getPermissonItem(permission);
        if (null != pi) {
            return pi.name;
        }
        return null;
    }

    /**
     * Builds the question from a fixed prefix holding miniAppName, the display names joined by '、'
     * and a closing '吗？'. Example: names N1 and N2 for app X give 允许X访问您设备上的N1、N2吗？, and a single
     * name gets no separator because one is appended only after indexes before the last.
     */
    private String buildDialogContent(List<String> permissions) {
        if (PatchProxy.isSupport(
                new Object[]{permissions}, this, changeQuickRedirect, false,
                "b712f15115d73eca78edaab67004368e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(
                    new Object[]{permissions}, this, changeQuickRedirect, false,
                    "b712f15115d73eca78edaab67004368e");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("允许" + miniAppName + "访问您设备上的");
        for (int i = 0; i < permissions.size(); ++i) {
            sb.append(getPermissionDesc(permissions.get(i)));
            if (i < (permissions.size() - 1)) {
                sb.append("、");
            }
        }
        sb.append("吗？");
        return sb.toString();
    }

    private void showUserAuthDialog(FragmentActivity activity, String content) {
        if (PatchProxy.isSupport(
                new Object[]{activity, content}, this, changeQuickRedirect, false,
                "da75313e3d1eab06f94d8692998cbea2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{activity, content}, this, changeQuickRedirect, false,
                    "da75313e3d1eab06f94d8692998cbea2");
            return;
        }
        // Any dialog already tracked is closed first, so at most one consent dialog is on screen.
        closeDialogFragment();

        if (pendingRequest == null) {
            MCLog.codeLog("MCSystemPermissionManager", "pendingRequest = null error!");
            return;
        }
        // Captured in a final local so each listener can tell whether pendingRequest still belongs
        // to this dialog and leave a newer request alone.
        final PermissionsRequest request = pendingRequest;
        MCDialogFragment.Builder builder = new MCDialogFragment.Builder();
        dialogFragment = builder.setTitle(miniAppName)
                .setContent(content)
                .setCancelable(false)
                .setPositiveText("允许")
                .setNegativeText("拒绝")
                .setClickListener(new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(
                                new Object[]{dialog, which}, this, changeQuickRedirect, false,
                                "6f71320bd46e5197605387e24a0970a7", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(
                                    new Object[]{dialog, which}, this, changeQuickRedirect, false,
                                    "6f71320bd46e5197605387e24a0970a7");
                            return;
                        }
                        // Allow grants every permission of the request, including ones already
                        // granted; any other button value, not only the negative one, counts as
                        // refusal.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (pendingRequest != null) {
                                // A result array as long as the permission array and all
                                // PERMISSION_GRANTED reuses the grant-result path to persist the
                                // consent.
                                int[] grant = new int[pendingRequest.permissions.length];
                                for (int i = 0; i < grant.length; i++) {
                                    grant[i] = PackageManager.PERMISSION_GRANTED;
                                }
                                onRequestPermissionsResult(pendingRequest.activityReference.get(),
                                        0,
                                        pendingRequest.permissions, grant);
                                // Consent is recorded before onGranted, so a request started from
                                // inside the callback already sees these groups as granted.
                                pendingRequest.callback.onGranted(pendingRequest.method);
                                // The callback may have started another request and replaced
                                // pendingRequest; only the request this dialog was built for is
                                // cleared.
                                if (pendingRequest == request) {
                                    pendingRequest = null;
                                }
                            }
                        } else {
                            //申请失败
                            if (pendingRequest != null) {
                                // Refusal is not stored, so the same groups are asked about again
                                // on the next request.
                                pendingRequest.callback.onDenied(
                                        5150,
                                        ErrorCodeMsg.getMsg(5150));
                                if (pendingRequest == request) {
                                    pendingRequest = null;
                                }
                            }
                        }
                    }
                })
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (PatchProxy.isSupport(
                                new Object[]{dialog}, this, changeQuickRedirect, false,
                                "792cf636eb09a127bc3ef2be4067f313", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(
                                    new Object[]{dialog}, this, changeQuickRedirect, false,
                                    "792cf636eb09a127bc3ef2be4067f313");
                            return;
                        }
                        // This dialog's request still pending at dismiss means no button was
                        // handled. It is dropped without a callback.
                        if (pendingRequest != null && pendingRequest == request) {
                            MCLog.codeLog("MCSystemPermissionManager", "showNotifyDialog error!");
                            pendingRequest = null;
                        }
                    }
                })
                .build();

        // Shown under the tag mc_user_auth in the activity's support fragment manager.
        dialogFragment.show(activity.getSupportFragmentManager(), "mc_user_auth");
    }

    /**
     * True when no dialog can be shown on the activity: it is null, finishing or already
     * destroyed.
     */
    private boolean checkActivityInvalide(Activity activity) {
        if (PatchProxy.isSupport(
                new Object[]{activity}, this, changeQuickRedirect, false,
                "01068b140fcc09dd6957ebd8d6249218", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(
                    new Object[]{activity}, this, changeQuickRedirect, false,
                    "01068b140fcc09dd6957ebd8d6249218");
        }
        return null == activity || activity.isFinishing() || activity.isDestroyed();
    }
}
