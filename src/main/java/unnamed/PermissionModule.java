/*
 * Counts permission requests that include a location permission and hands the system prompt to a
 * static callback supplied by the calling business code. checkDenied gives a type code (1 once the
 * count passes the limit, else 0), and getDenyMessage turns that code into text. The limit is
 * copied from the static default when a module is built, so setDefaultLimit only affects modules
 * created afterwards.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.manager.ModuleName;

/**
 * 需要用户授权的能力的通用实现。权限请求通过PermissionCallback回调交由调用方（业务）处理。
 */
@ModuleName(name = "PermissionModule")
public class PermissionModule extends BaseModule {

    public interface PermissionCallback {
        /**
         * 触发权限弹出动作
         *
         * @return boolean 触发权限请求动作回调
         */
        boolean requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, String requestTag);
    }

    public static PermissionCallback permissionCallback;
    public static int defaultLimit = 3;

    public int deniedCount;
    public int limit;

    public PermissionStateStore permissionState;
    public PermissionHandler permissionHandler;

    public PermissionModule(AppEngine context) {
        permissionState = new PermissionStateStore();
        // Copied once here, so later changes to defaultLimit do not reach this instance.
        limit = defaultLimit;
        permissionHandler = new PermissionHandler(context, this);
    }

    /**
     * Each call naming a location permission increments deniedCount, which is never reset in this
     * class. With limit 3, the first three such calls return 0 and the fourth and later return 1.
     * Calls without a location permission always return 0.
     */
    public int checkDenied(String[] permissions) {
        if (LocationUtils2.containsLocatePermission(permissions)) {
            deniedCount++;
            if (deniedCount > limit) {
                return 1;
            }
        }

        return 0;
    }

    /**
     * Returns false when no callback is registered, so nothing prompts the user.
     */
    public boolean notifyPermissionResult(Activity activity, String[] permissions, String requestTag) {
        if (permissionCallback != null) {
            return permissionCallback.requestPermissions(activity, permissions, requestTag);
        }

        return false;
    }

    /**
     * 设置拒绝次数上限的默认值，需在模块创建前调用
     */
    public static void setDefaultLimit(int limit) {
        defaultLimit = limit;
    }

    public PermissionHandler getPermissionHandler() {
        return permissionHandler;
    }

    public PermissionStateHolder getPermissionState() {
        return permissionState;
    }

    /**
     * Type 1 yields a message that includes the current limit; any other value yields the generic
     * text.
     */
    public String getDenyMessage(int type) {
        return type == 1 ? "auth denied system permission has been denied more than " + limit + " times" : "auth denied ";
    }
}
