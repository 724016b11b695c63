/*
 * Process-wide registry that binds each Activity to its APIPermissionsManager and routes
 * permission requests and system permission results to it. register and unregister maintain the
 * binding and destroy any manager they displace. requestAPIPermissons denies invalid input or an
 * unbound Activity through onDenied and otherwise delegates to the bound manager. System
 * permission results go to the bound manager and also to MCKNBStrategy, while the mini-app package
 * and page open checks grant at once.
 */
package com.meituan.doraemon.permission;

import com.meituan.doraemon.api.permission.IPermissionCallback;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.knb.MCKNBStrategy;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.WeakHashMap;

public final class MCPermissionManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys are held weakly, so an entry disappears once its Activity is no longer strongly
     * reachable.
     */
    private WeakHashMap<Activity, APIPermissionsManager> permissionMap;

    private MCPermissionManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed3c2fe7224c283349af32fbc7b22371", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed3c2fe7224c283349af32fbc7b22371");
            return;
        }
        permissionMap = new WeakHashMap<>(2);
    }

    public static MCPermissionManager instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "646df785c778a84f575440de7925f239", 4611686018427387904L)) {
            return (MCPermissionManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "646df785c778a84f575440de7925f239");
        }
        // The holder class is initialized on first access, so the single instance is created
        // lazily and once, under the JVM's class-initialization lock.
        return SingletonInstance.instance;
    }

    /**
     * 将APIPermissionsManager和Activity绑定，
     * 如果该Activity已绑定了其他的Manager，旧的Manager将被销毁
     *
     * @param activity Activity
     * @param manager  APIPermissionsManager
     */
    @UiThread
    public void register(Activity activity, @NonNull APIPermissionsManager manager) {
        if (PatchProxy.isSupport(new Object[]{activity, manager}, this, changeQuickRedirect, false, "fc9319a25319d11c357f06aa3d899460", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, manager}, this, changeQuickRedirect, false, "fc9319a25319d11c357f06aa3d899460");
            return;
        }
        // A null Activity is ignored and nothing is bound.
        if (activity == null) {
            return;
        }

        // Removing first exposes the old manager, which is destroyed only if it is a different
        // object, so registering the same manager again keeps its queue.
        APIPermissionsManager cache = permissionMap.remove(activity);
        //可能曾经销毁的没有去除
        if (cache != null && cache != manager) {
            cache.onDestory();
        }
        permissionMap.put(activity, manager);
    }

    @UiThread
    public boolean alreadyResiter(@NonNull Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "dd6c95b8077e03c423913216bb3c43cf", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "dd6c95b8077e03c423913216bb3c43cf");
        }
        // Lookup uses the Activity's equals, as WeakHashMap does.
        return permissionMap.containsKey(activity);
    }

    /**
     * 移除Activity对应的APIPermissionsManager，并将其onDestory
     *
     * @param activity Activity
     */
    @UiThread
    public void unregister(Activity activity) {

        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "ee680209f7aaa5d82bfc50d1416823b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "ee680209f7aaa5d82bfc50d1416823b9");
            return;
        }
        if (activity == null) {
            return;
        }
        // Removing before destroying means a later lookup for this Activity finds nothing, even
        // while onDestory is running.
        APIPermissionsManager apiPermissionsManager = permissionMap.remove(activity);
        if (apiPermissionsManager != null) {
            apiPermissionsManager.onDestory();
        }
    }

    @UiThread
    public void requestAPIPermissons(Activity activity,
                                     String method,
                                     String[] permissions,
                                     @NonNull IPermissionCallback callback) {

        if (PatchProxy.isSupport(new Object[]{activity, method, permissions, callback}, this, changeQuickRedirect, false, "176e64330159340060cfdf62f4374e9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, method, permissions, callback}, this, changeQuickRedirect, false, "176e64330159340060cfdf62f4374e9c");
            return;
        }

        //因为只要没有抛异常，内部的Manager必然需要执行callback，并且有且只有一次回调
        if (activity == null || (TextUtils.isEmpty(method) && (permissions == null || permissions
                .length == 0))) {
            callback.onDenied(5003, ErrorCodeMsg.getMsg(5003));
            return;
        }

        // An Activity that was never registered, was unregistered, or has dropped out of the weak
        // map yields null.
        APIPermissionsManager manager = permissionMap.get(activity);
        if (manager != null) {
            manager.requestAPIPermissons(activity, method, permissions, callback);
        } else {
            //Activity已经被释放了，找不到Manager了，直接执行callback
            MCLog.codeLog("MCPermissionManager", "Activity已经被释放了，找不到Manager: methodName: " + method + " permissions[0]:" + (permissions != null && permissions
                    .length > 0 ? permissions[0] : null));
            // The caller still gets an answer when no manager is bound, with code 5005 and the
            // message ErrorCodeMsg gives for it.
            callback.onDenied(5005, ErrorCodeMsg.getMsg(5005));
        }
    }

    /**
     * 将系统权限请求结果分发给Activity对应的APIPermissionsManager，
     * 同时转发给MCKNBStrategy
     *
     * @param activity     Activity
     * @param requestCode  请求代码
     * @param permissions  权限
     * @param grantResults 授权结果
     * @see com.meituan.doraemon.knb.MCKNBStrategy
     */
    public void onRequestSystemPermissionsResult(Activity activity, int requestCode, String[] permissions, int[]
            grantResults) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "21cc7b79fa60156c202851c60edb1fb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "21cc7b79fa60156c202851c60edb1fb9");
            return;
        }
        // A null or unbound Activity skips the manager step, but MCKNBStrategy is still told of
        // the result.
        APIPermissionsManager astPermissionManager = permissionMap.get(activity);
        if (astPermissionManager != null) {
            astPermissionManager.onRequestSystemPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        MCKNBStrategy.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * 打开小程序package的权限检测，目前直接授予
     *
     * @param urlPath  小程序路径
     * @param callback IPermissionCallback
     */

    public void checkOpenMiniAppPackagePermssion(@NonNull String urlPath, @NonNull IPermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{urlPath, callback}, this, changeQuickRedirect, false, "36420a38500150d594871acdf3ba27df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{urlPath, callback}, this, changeQuickRedirect, false, "36420a38500150d594871acdf3ba27df");
            return;
        }
        // Grants at once and passes urlPath where a method name would go.
        callback.onGranted(urlPath);
    }

    /**
     * 小程序内部页面打开权限检测，目前直接授予
     *
     * @param urlPath  小程序路径
     * @param params   页面参数
     * @param callback IPermissionCallback
     */

    public void checkOpenMiniAppPagePermssion(@NonNull String urlPath, @NonNull String params, @NonNull
            IPermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{urlPath, params, callback}, this, changeQuickRedirect, false, "f95b70eae52dd00f83dceb9b933026d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{urlPath, params, callback}, this, changeQuickRedirect, false, "f95b70eae52dd00f83dceb9b933026d6");
            return;
        }
        // Grants at once and passes the page params, not urlPath, to onGranted.
        callback.onGranted(params);
    }


    /**
     * Holder whose static initializer creates the singleton the first time instance() reads it.
     */
    private static class SingletonInstance {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final MCPermissionManager instance;

        static {
            instance = new MCPermissionManager();
        }
    }
}
