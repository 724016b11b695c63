/*
 * Requests runtime permissions through a Privacy permission guard and reports each outcome to a
 * PermissionResultListener as permission, granted flag and code. requestPermission picks the guard
 * callback type from useV2 and treats a result above 0 as granted. requestSinglePermission always
 * takes the useV2 path. requestPermissionsInOrder chains single requests: permissions and
 * rationales are taken pairwise from queues, each grant starts the next request, and the first
 * denial or a gone activity ends the chain with a single failure callback. The activity is held
 * weakly between steps.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.privacy.interfaces.IPermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class PermissionHelper {
    static {
        com.meituan.android.paladin.a.c(-1334991363241035833L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void requestPermission(final Activity activity, final String permission, final String rationale, final boolean useV2, final PermissionResultListener callback) {
        Object[] args = {activity, permission, rationale, useV2 ? (byte) 1 : (byte) 0, callback};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2826878)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2826878);
            return;
        }
        // A null or empty permission yields no guard, and then the listener gets false with -1 at
        // once and nothing is requested.
        IPermissionGuard permissionGuard = createPermissionGuard(permission);
        if (permissionGuard == null) {
            if (callback != null) {
                callback.onResult(permission, false, -1);
                return;
            }
            return;
        }
        // Both callback variants map the same way: a result above 0 reports granted, 0 or below
        // reports denied, and the result goes through IntUtils.identity as the code.
        permissionGuard.requestPermission(activity, permission, rationale, useV2 ? new PermissionCallback3() {
            @Override
            public void onResult(String str, int i) {
                PermissionResultListener listener = callback;
                if (listener != null) {
                    listener.onResult(str, i > 0, IntUtils.identity(i));
                }
            }
        } : new ResultCallback19() {
            @Override
            public void onResult(String str, int i) {
                PermissionResultListener listener = callback;
                if (listener != null) {
                    listener.onResult(str, i > 0, IntUtils.identity(i));
                }
            }
        });
    }

    public static void requestPermissionsInOrder(Activity activity, List<String> list, List<String> list2, final PermissionResultListener callback) {
        Object[] objArr = {activity, list, list2, callback};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8860016)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8860016);
        } else if (activity == null || list == null || list.size() == 0) {
            if (callback != null) {
                callback.onResult(null, false, IntUtils.identity(-100));
            }
        } else {
            // Copying into new LinkedLists keeps polling from changing the caller's lists. A null
            // rationale list becomes empty, so every step then polls a null rationale.
            final LinkedList linkedList = new LinkedList(list);
            final LinkedList linkedList2 = list2 == null ? new LinkedList() : new LinkedList(list2);
            final WeakReference weakReference = new WeakReference(activity);
            // The first pair is requested here, and the same listener resubmits itself for each
            // later pair.
            requestSinglePermission(activity, (String) linkedList.poll(), (String) linkedList2.poll(), new PermissionResultListener() {
                @Override
                public void onResult(String str, boolean z, int i) {
                    // Clearing both queues stops the chain, and the denied permission and its code
                    // are forwarded.
                    if (!z) {
                        linkedList.clear();
                        linkedList2.clear();
                        if (callback != null) {
                            callback.onResult(str, false, i);
                        }
                        return;
                    }
                    String nextPermission = (String) linkedList.poll();
                    String nextRationale = (String) linkedList2.poll();
                    // An empty queue means all were granted. For example, with A and B, granting A
                    // requests B, and granting B reports success with B and its code.
                    if (nextPermission == null) {
                        if (callback != null) {
                            callback.onResult(str, true, i);
                        }
                    } else {
                        Activity activity = (Activity) weakReference.get();
                        // A collected, destroyed or finishing activity ends the chain with false
                        // and IntUtils.identity(-100) instead of issuing the next request.
                        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                            if (callback != null) {
                                callback.onResult(str, false, IntUtils.identity(-100));
                                return;
                            }
                            return;
                        }
                        PermissionHelper.requestSinglePermission(activity, nextPermission, nextRationale, this);
                    }
                }
            });
        }
    }

    private static IPermissionGuard createPermissionGuard(String permission) {
        Object[] args = {permission};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5261278)) {
            return (IPermissionGuard) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5261278);
        }
        if (TextUtils.isEmpty(permission)) {
            return null;
        }
        return Privacy.createPermissionGuard();
    }

    public static void requestSinglePermission(Activity activity, String permission, String rationale, PermissionResultListener callback) {
        Object[] args = {activity, permission, rationale, callback};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2280181)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2280181);
        } else {
            // Always uses the useV2 callback type.
            requestPermission(activity, permission, rationale, true, callback);
        }
    }
}
