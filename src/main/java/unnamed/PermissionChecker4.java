/*
 * Says whether every given permission is usable by this app: each must be granted to this process
 * and, when the permission maps to an app op, that op must be allowed or allowed in the
 * foreground. checkPermissions wraps its varargs in a list and hands them to hasPermissions.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public final class PermissionChecker4 implements PermissionChecker3 {

    public boolean hasPermissions(Context context, List<String> permissions) {
        // Below API 23 there are no runtime permissions, so nothing is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true; // Lollipop and below are both granted
        }
        AppOpsManager opsManager = null;
        String opString;
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_DENIED) {
                return false; // any one denied, return false
            }
            // Also check the app op behind the permission, if there is one
            opString = AppOpsManager.permissionToOp(permission);
            // A permission with no app op needs only the grant check above.
            if (TextUtils.isEmpty(opString)) {
                continue;
            }

            // The AppOpsManager is fetched once, and only when a permission with an op is met.
            if (opsManager == null) {
                opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            }
            int currentMode = opsManager.checkOpNoThrow(opString, Process.myUid(), context.getPackageName());

            // checkOpNoThrow returns a mode rather than throwing, and ignored, errored or default
            // modes all count as denied.
            if (currentMode != AppOpsManager.MODE_ALLOWED && currentMode != AppOpsManager.MODE_FOREGROUND) {
                return false;
            }

        }
        // An empty list also reaches this point and counts as granted.
        return true; // all are granted
    }

    @Override
    public boolean checkPermissions(Context context, String... permissions) {
        return hasPermissions(context,Arrays.asList(permissions));
    }

}
