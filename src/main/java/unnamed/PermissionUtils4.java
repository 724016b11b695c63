/*
 * Static helpers for Android runtime permissions: two wrap a Context in a ContextPermissionSource
 * and report whether any requested permission fails its b() check, one defers to a shared
 * PermissionChecker4, and one builds a PageLoaderProvider request.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Android 动态权限申请的工具类
 */

public class PermissionUtils4 {
    private static final PermissionChecker3 checker = new PermissionChecker4();

    private PermissionUtils4() {
    }

    /**
     * 判断是否存在缺失权限
     */
    public static boolean hasMissingPermissions(Context context, List<String> permissions) {
        return anyMissingIn(new ContextPermissionSource(context), permissions);
    }

    /**
     * Stops at the first permission whose b() check is false and returns true; an empty list
     * returns false.
     */
    private static boolean anyMissingIn(PermissionSource checker, List<String> perms) {
        for (String permission : perms) {
            if (!checker.b(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断缺失权限
     */
    public static boolean hasMissingPermissionsArray(Context context, String... permissions) {
        return anyMissingInArray(new ContextPermissionSource(context), permissions);
    }

    /**
     * Same scan as anyMissingIn over varargs; calling with no permissions gives false.
     */
    private static boolean anyMissingInArray(PermissionSource checker, String... perms) {
        for (String permission : perms) {
            if (!checker.b(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查权限
     */
    public static boolean checkPermissions(Context context, String... permis) {
        // Delegates to the single static PermissionChecker4 instance shared by all callers.
        return checker.checkPermissions(context, permis);
    }

    /**
     * 创建权限申请的请求
     */
    public static PageLoaderProvider createRequest(Context context) {
        // A new ContextPermissionSource for the given Context backs each request.
        return new PageLoaderProvider(new ContextPermissionSource(context));
    }
}
