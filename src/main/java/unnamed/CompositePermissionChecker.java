/*
 * Passes a permission check only when both static checkers accept the requested permissions, and
 * it asks the secondary checker first.
 */
package unnamed;

import android.content.Context;

/**
 * 复合的权限检查器，两个检查器都通过时才返回 true。
 */
public final class CompositePermissionChecker implements PermissionChecker3 {

    private static final PermissionChecker3 primaryChecker = new PermissionChecker4();
    private static final PermissionChecker3 secondaryChecker = new com.yanzhenjie.permission.checker.s();

    @Override
    public boolean checkPermissions( Context context, String... permissions) {
        // Because && short-circuits, the primary checker is never consulted once the secondary
        // checker refuses.
        return secondaryChecker.checkPermissions(context, permissions)
                && primaryChecker.checkPermissions(context, permissions);
    }
}
