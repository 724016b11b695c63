/*
 * Requests runtime permissions through a permission guard and reports each outcome to a
 * PermissionCallback as permission name, pass flag and error code. requestPermissionsInOrder
 * copies the permission and description lists into queues and asks for them one at a time,
 * starting each next request from the previous result and stopping at the first denial. Single
 * requests go through requestPermissionWithFlag, which picks the listener or callback form of the
 * guard request and treats any result above zero as granted. A null or empty permission name gets
 * no guard and fails at once with code -1.
 */
package com.meituan.poi.camera.privacy;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.android.privacy.interfaces.PermissionResultCallback;
import com.meituan.android.privacy.interfaces.PermissionResultListener;
import com.meituan.android.privacy.interfaces.Privacy;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class PrivacyPermissionHelper {

    public static void requestPermissionsInOrder(final Activity activity, List<String> permissions, List<String> descriptions, final PermissionCallback callback) {
        // A null activity or a null or empty list fails immediately with -100 and a null
        // permission.
        if (activity == null || permissions == null || permissions.size() == 0) {
            if (callback != null) {
                callback.onPermissionResult(null, false, PrivacyCodes.toErrorCode(-100));
            }
            return;
        }

        final LinkedList<String> permissionQueue = new LinkedList<>(permissions);
        // Descriptions pair with permissions by position; a shorter or null list leaves later
        // requests with a null description, since poll on an empty queue returns null.
        final LinkedList<String> extraQueue = descriptions == null ? new LinkedList<String>() : new LinkedList<String>(descriptions);
        // The chained callback reads only this weak reference, so later steps re-check that the
        // activity still exists before requesting.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        requestPermission(activity, permissionQueue.poll(), extraQueue.poll(), new PermissionCallback() {
            @Override
            public void onPermissionResult(String permission, boolean pass, int errorCode) {
                if (!pass) {
                    //The previous permission was not granted
                    permissionQueue.clear();
                    extraQueue.clear();
                    if (callback != null) {
                        callback.onPermissionResult(permission, false, errorCode);
                    }
                } else {
                    String permission2 = permissionQueue.poll();
                    String description = extraQueue.poll();

                    // Example: for [A, B], A's grant polls B and requests it; B's grant polls
                    // null, so the caller gets B, true and B's code exactly once.
                    if (permission2 == null) {
                        //Granted all
                        if (callback != null) {
                            callback.onPermissionResult(permission, true, errorCode);
                        }
                    } else {
                        //Continue to request
                        Activity currentActivity = activityRef.get();
                        // If the activity is gone or closing between steps, the chain fails with
                        // -100, naming the last granted permission rather than the next one.
                        if (currentActivity == null || currentActivity.isDestroyed() || currentActivity.isFinishing()) {
                            if (callback != null) {
                                callback.onPermissionResult(permission, false, PrivacyCodes.toErrorCode(-100));
                            }
                        } else {
                            // Passing this reuses the same callback, which keeps draining the
                            // shared queues.
                            requestPermission(currentActivity, permission2, description, this);
                        }
                    }
                }
            }
        });
    }

    public static void requestPermission(Activity activity, String permission, String description, final PermissionCallback callback) {
        requestPermissionWithFlag(activity, permission, description, true, callback);
    }

    public static void requestPermissionWithFlag(final Activity activity, String permission, String description, boolean origin, final PermissionCallback callback) {
        PermissionGuard permissionGuard = createGuard(permission);
        // A null guard means the permission name was null or empty.
        if (permissionGuard == null) {
            if (null != callback) {
                callback.onPermissionResult(permission, false, -1);
            }
            return;
        }
        // True selects PermissionResultListener and false PermissionResultCallback; both map the
        // result the same way.
        if (origin) {
            permissionGuard.requestPermission(activity, permission, description, new PermissionResultListener() {
                @Override
                public void onResult(String permission, int result) {
                    if (null != callback) {
                        // Only a positive result counts as granted; zero or negative is reported
                        // as denied, with that value as the code.
                        callback.onPermissionResult(permission, result > 0, PrivacyCodes.toErrorCode(result));
                    }
                }
            });
        } else {
            permissionGuard.requestPermission(activity, permission, description, new PermissionResultCallback() {
                @Override
                public void onResult(String permission, int result) {
                    if (null != callback) {
                        callback.onPermissionResult(permission, result > 0, PrivacyCodes.toErrorCode(result));
                    }
                }
            });
        }

    }

    private static PermissionGuard createGuard(String permission) {
        // TextUtils.isEmpty is true for both null and "", so either gives no guard.
        if (!TextUtils.isEmpty(permission)) {
            return Privacy.createPermissionGuard();
        }
        return null;
    }

}
