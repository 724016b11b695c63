/*
 * Requests privacy permissions through an IPermissionGuard and converts between app permission
 * names and WebView capture resource strings. requestPermission checks one id and adapts the
 * guard's integer result into a PermissionCallback, treating results above zero as granted.
 * requestPermissions chains those single requests through a shared queue and issues the next one
 * only after the previous one is granted, so the ids are asked for one at a time. The conversion
 * helpers map only Microphone and Camera to and from the audio and video capture resources and
 * drop anything else.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.IPermissionGuard;
import com.meituan.android.privacy.interfaces.PermissionResultCallback;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PermissionUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1404347914665543403L);
    }

    /**
     * The two WebView capture resources these helpers understand; filterWebResources keeps only
     * members of this set.
     */
    public static final Set<String> webPermissions = new HashSet<>(Arrays.asList("android.webkit.resource.VIDEO_CAPTURE", "android.webkit.resource.AUDIO_CAPTURE"));

    /**
     * A null or empty id yields null, which requestPermission treats as a failed request; any
     * other id gets a guard from Privacy without the id itself being checked.
     */
    private static IPermissionGuard getPermissionGuard(String permissionId) {
        Object[] args = {permissionId};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10204404)) {
            return (IPermissionGuard) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10204404);
        }
        if (TextUtils.isEmpty(permissionId)) {
            return null;
        }
        return Privacy.createPermissionGuard();
    }


    public static void requestPermission(final Activity activity, String permissionId, String scene, boolean showRationalePopup, final PermissionCallback callback) {
        Object[] args = {activity, permissionId, scene, new Byte(showRationalePopup ? (byte) 1 : (byte) 0), callback};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4608087)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4608087);
            return;
        }
        IPermissionGuard permissionGuard = PermissionUtils2.getPermissionGuard(permissionId);
        // A null guard means an empty id: the callback, if present, gets (false, -100) and no
        // request is made; with no callback the method returns silently.
        if (permissionGuard == null) {
            if (callback != null) {
                KnbLog.warn("knb_common", "PermissionUtils", "申请的隐私权限Id为空");
                callback.onResult(false, -100);
                return;
            }
            return;
        }
        PermissionResultCallback resultCallback;
        // The flag only picks which callback class the guard receives; both map the result the
        // same way, for example 1 becomes (true, 1) and -2 becomes (false, -2).
        if (showRationalePopup) {
            resultCallback = new PermissionCallback3() {
                @Override
                public void onResult(String permissionId, int result) {
                    if (callback != null) {
                        callback.onResult(result > 0, result);
                    }
                }
            };
        } else {
            resultCallback = new ResultCallback19() {
                @Override
                public void onResult(String permissionId, int result) {
                    if (callback != null) {
                        callback.onResult(result > 0, result);
                    }
                }
            };
        }
        permissionGuard.requestPermission(activity, permissionId, scene, resultCallback);
    }

    /**
     * Requests the ids in list order, one at a time, and reports once: the first denial ends the
     * run with its code, and success is reported only after every id is granted.
     */
    public static void requestPermissions(final Activity activity, List<String> permissionIds, final String scene, final boolean showRationalePopup, final PermissionCallback callback) {
        Object[] args = {activity, permissionIds, scene, new Byte(showRationalePopup ? (byte) 1 : (byte) 0), callback};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6544373)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6544373);
            return;
        }
        try {
            // A missing, finishing or destroyed activity, or a null or empty id list, fails at
            // once with -100.
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || permissionIds == null || permissionIds.isEmpty()) {
                if (callback != null) {
                    callback.onResult(false, -100);
                }
                return;
            }


            // The queue is a copy, so the caller's list is left unchanged; the chained callback
            // reaches the activity only through the WeakReference.
            final LinkedList queue = new LinkedList(permissionIds);
            final WeakReference activityRef = new WeakReference(activity);

            final String current = (String) queue.poll();
            // The callback passes itself along as the callback for the next id, so each grant
            // polls and requests the next one. Example: [Camera, Microphone] requests Camera; if
            // granted, Microphone is requested; if that is also granted, the queue is empty and
            // the caller gets (true, code of the last grant). If Camera is denied, the caller gets
            // (false, its code) and Microphone is never requested.
            requestPermission(activity, current, scene, showRationalePopup, new PermissionCallback() {
                @Override
                public void onResult(boolean isAllowed, int errorCode) {
                    // 授权失败，直接回调
                    if (!isAllowed) {
                        KnbLog.warn("knb_common", "PermissionUtils", "隐私权限授权失败: " + current + ", retCode = " + errorCode);
                        // Clearing the queue drops the remaining ids after a denial.
                        queue.clear();
                        if (callback != null) {
                            callback.onResult(false, errorCode);
                        }
                        return;
                    }
                    // 如果所有权限都申请过了，直接回调成功
                    String permissionId = (String) queue.poll();
                    if ((permissionId == null)) {
                        if (callback != null) {
                            callback.onResult(true, errorCode);
                        }
                        return;
                    }
                    Activity activity1 = (Activity) activityRef.get();
                    // Activity不可用，授权失败
                    if (activity1 == null || activity1.isFinishing() || activity1.isDestroyed()) {
                        if (callback != null) {
                            callback.onResult(false, -100);
                        }
                        return;
                    }
                    // 申请下一个权限
                    requestPermission(activity1, permissionId, scene, showRationalePopup, this);
                }
            });
        } catch (Exception exception) {
            // Exceptions thrown while starting the chain are logged and reported as (false, -100).
            KnbLog.error("knb_common", "PermissionUtils", "requestPermissions", exception);
            callback.onResult(false, -100);
        }
    }

    /**
     * retCode is the guard's result, or -100 for failures this class detects itself.
     */
    public interface PermissionCallback {
        void onResult(boolean isAllowed, int retCode);
    }

    /**
     * Maps app names to WebView resources in input order: [Camera, Location, Microphone] gives
     * [VIDEO_CAPTURE, AUDIO_CAPTURE]. Unknown or empty names are dropped and duplicates are kept.
     * Null or empty input, or an exception, gives an empty array rather than null.
     */
    @NonNull
    public static String[] toWebResources(List<String> permissionIds) {
        Object[] args = {permissionIds};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2698221)) {
            return (String[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2698221);
        }
        try {
            String[] webResources = new String[0];
            if (permissionIds == null || permissionIds.isEmpty()){
                return webResources;
            }
            List<String> arrayList = new ArrayList<>();
            Iterator<String> iterator = permissionIds.iterator();
            while (iterator.hasNext()) {
                String permission = iterator.next();
                if (TextUtils.isEmpty(permission)) {
                    continue;
                }

                switch (permission) {
                    case "Microphone":
                        arrayList.add("android.webkit.resource.AUDIO_CAPTURE");
                        break;
                    case "Camera":
                        arrayList.add("android.webkit.resource.VIDEO_CAPTURE");
                        break;
                }
            }
            // toArray with a zero-length array allocates a new array of the right size.
            return arrayList.toArray(webResources);
        } catch (Exception e) {
            KnbLog.error("knb_common", "PermissionUtils", "getPermissionRequestResources", e);
        }
        return new String[0];
    }

    /**
     * Reverse of toWebResources, with the same order and drop rules. Null or empty input returns
     * Collections.emptyList(), which cannot be modified; any other input returns a new, modifiable
     * ArrayList.
     */
    @NonNull
    public static List<String> toAppPermissions(String[] webResources) {
        Object[] args = {webResources};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12908344)) {
            return (List) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12908344);
        }
        if ((webResources == null) || webResources.length == 0) {
            return Collections.emptyList();
        }
        List<String> permissionList = new ArrayList<>();
        for (final String webResource : webResources) {
            if (TextUtils.isEmpty(webResource)) {
                continue;
            }
            switch (webResource) {
                case "android.webkit.resource.AUDIO_CAPTURE":
                    permissionList.add("Microphone");
                    break;
                case "android.webkit.resource.VIDEO_CAPTURE":
                    permissionList.add("Camera");
                    break;
            }
        }
        return permissionList;
    }

    /**
     * Keeps only the entries found in webPermissions, in their original order and with duplicates;
     * null or empty input gives an empty array.
     */
    @NonNull
    public static String[] filterWebResources(String[] webResources) {
        Object[] args = {webResources};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13377482)) {
            return (String[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13377482);
        }
        if ((webResources == null) || webResources.length == 0) {
            return new String[0];
        }
        List<String> resourceList = new ArrayList<>();
        for (String webResource : webResources) {
            if (TextUtils.isEmpty(webResource) || !PermissionUtils2.webPermissions.contains(webResource)) {
                continue;
            }
            resourceList.add(webResource);
        }
        return resourceList.toArray(new String[0]);
    }
}
