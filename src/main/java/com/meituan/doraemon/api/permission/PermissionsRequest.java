/*
 * Bundles everything one permission request needs: the Activity, the method name, the permissions,
 * the business id and the callback. The Activity is held through a WeakReference, so a pending
 * request does not keep it alive, and get() may return null once it is collected.
 */
package com.meituan.doraemon.api.permission;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class PermissionsRequest {
    public WeakReference<Activity> activityReference;
    public String[] permissions;
    public String method;
    public String businessId;
    public IPermissionCallback callback;

    public PermissionsRequest(Activity activity, String method, String[] permissions, String businessId, IPermissionCallback callback) {
        activityReference = new WeakReference<>(activity);
        this.permissions = permissions;
        this.method = method;
        this.businessId = businessId;
        this.callback = callback;
    }
}
