/*
 * One queued permission request for APIPermissionsManager: the requesting Activity, the method
 * name, the permissions and the caller's callback, stored as given.
 */
package com.meituan.doraemon.permission;

import com.meituan.doraemon.api.permission.IPermissionCallback;
import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.ref.WeakReference;

/**
 *
 * APIPermissionsManager处理权限请求队列用的
 * <br></br>
 *
 */
public final class PermissionsRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WeakReference<Activity> activityReference;
    public String method;
    public String[] permissions;
    public IPermissionCallback callback;

    public PermissionsRequest(Activity activity, String method, String[] permissions, IPermissionCallback callback) {
        // The Activity is held weakly, so a request waiting in the queue does not keep it alive,
        // and get() may later return null.
        this.activityReference = new WeakReference<>(activity);
        this.permissions = permissions;
        this.method = method;
        this.callback = callback;
    }
}
