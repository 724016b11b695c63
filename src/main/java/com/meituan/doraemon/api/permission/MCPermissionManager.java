/*
 * Keeps one process-wide registry that pairs each Activity with the APIPermissionsManager
 * registered for it, and sends permission requests and system permission results to that
 * Activity's manager. A manager must be registered with register() before requestAPIPermissons()
 * is called for the same Activity; if none is registered, the request is denied with 5005.
 * unregister(), or registering a different manager for the same Activity, calls onDestory on the
 * old manager. The checks for opening a mini-app or one of its pages always grant.
 */
package com.meituan.doraemon.api.permission;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;

import java.util.WeakHashMap;

public final class MCPermissionManager {
    /**
     * Keys are held weakly, so an entry disappears once its Activity is no longer reachable. When
     * that happens, onDestory is never called on the manager; it is only called through register()
     * and unregister(). The initial capacity is 2.
     */
    public WeakHashMap<Activity, APIPermissionsManager> permissionMap;

    /**
     * The holder class is initialized by the JVM on the first call to instance(), so the singleton
     * is created lazily and exactly once.
     */
    private static class SingletonInstance {
        public static final MCPermissionManager instance = new MCPermissionManager();
    }

    private MCPermissionManager() {
        permissionMap = new WeakHashMap<>(2);
    }

    public static MCPermissionManager instance() {
        return SingletonInstance.instance;
    }

    @UiThread
    public boolean alreadyRegister(@NonNull Activity activity) {
        return permissionMap.containsKey(activity);
    }

    /**
     * 获取系统权限结果
     */
    public void onRequestSystemPermissionsResult(
            Activity activity, int requestCode, String permissions[], int[] grantResults) {
        // If no manager is registered for this Activity, the system result is dropped without any
        // callback.
        APIPermissionsManager apiPermissionsManager = permissionMap.get(activity);
        if (apiPermissionsManager != null) {
            apiPermissionsManager.onRequestSystemPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * activity销毁时需要unregister一下缓存的Activity对象
     */
    @UiThread
    public void register(Activity activity, @NonNull APIPermissionsManager apiPermissionsManager) {
        if (activity == null) {
            return;
        }

        // The old entry is removed before the new one is put. Registering the same manager again
        // therefore keeps it alive, while a different previous manager is destroyed before it is
        // replaced.
        APIPermissionsManager previousManager = permissionMap.remove(activity);
        if (previousManager != null && previousManager != apiPermissionsManager) {
            //如果当前已经存在了其他Manager对象，先销毁它
            previousManager.onDestory();
        }
        permissionMap.put(activity, apiPermissionsManager);
    }

    @UiThread
    public void requestAPIPermissons(Activity activity, String apiName, String[] permission,
                                     String callingPkgName, @NonNull IPermissionCallback callback) {
        // The request is rejected only when both the api name and the permission array are empty.
        // For example, apiName "x" with a null permission array still reaches the manager.
        if (activity == null || (TextUtils.isEmpty(apiName) && (permission == null || permission.length == 0))) {
            callback.onDenied(5003, ErrorCodeMsg.getMsg(5003));
            return;
        }
        APIPermissionsManager apiPermissionsManager = permissionMap.get(activity);
        if (apiPermissionsManager != null) {
            apiPermissionsManager.requestAPIPermissons(activity, apiName, permission, callingPkgName, callback);
            return;
        }
        // The log shows the first permission, or null when the array is null or empty.
        MCLog.codeLog(MCPermissionManager.class.getSimpleName(), "Activity已经被释放了，找不到Manager: methodName: " + apiName + " permissions[0]:" + (permission != null && permission.length > 0 ? permission[0] : null));
        callback.onDenied(5005, ErrorCodeMsg.getMsg(5005));
    }

    /**
     * 判断是否需要拦截打开小程序，默认是不拦截的！
     */
    public void checkOpenMiniAppPackagePermssion(@NonNull String miniAppKey, @NonNull IPermissionCallback callback) {
        // Always grants and passes the mini-app key back as the granted value. The page check
        // below passes the path instead.
        callback.onGranted(miniAppKey);
    }

    /**
     * 判断是否需要拦截打开小程序的某个页面，默认是不拦截的！
     */
    public void checkOpenMiniAppPagePermssion(
            @NonNull String miniAppKey, @NonNull String miniAppPath, @NonNull IPermissionCallback callback) {
        callback.onGranted(miniAppPath);
    }

    /**
     * 注销Activity对象，很重要！！！
     */
    @UiThread
    public void unregister(Activity activity) {
        if (activity == null) {
            return;
        }
        // The entry is removed first, so a destroyed manager can no longer be reached through the
        // map.
        APIPermissionsManager apiPermissionsManager = permissionMap.remove(activity);
        if (apiPermissionsManager != null) {
            apiPermissionsManager.onDestory();
        }
    }
}
