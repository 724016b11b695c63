package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.android.privacy.interfaces.SysPermissionState;
import com.meituan.android.privacy.interfaces.def.permission.PermissionDef;

/**
 * A permission definition that can be asked about: whether the platform grants it, whether it is
 * asked for at run time at all, and whether the user has denied it for good.
 */
public abstract class BasePermissionRequest extends PermissionDef {

    public BasePermissionRequest(@NonNull PermissionGuard guard, @NonNull String name, @NonNull String desc) {
        super(guard, name, desc);
    }

    public abstract boolean isGranted();

    /** Whether the platform asks the user for it at run time; a request that needs none says so. */
    public boolean isRuntimePermission() {
        return true;
    }

    /** Denied for good when the platform will no longer ask for any of its permissions. */
    public boolean isPermanentlyDenied() {
        String[] permissions = getPermissions();
        if (!isRuntimePermission() || permissions == null) {
            return false;
        }
        SysPermissionState sys = guard.getSys();
        for (String permission : permissions) {
            if (!sys.c(permission)) {
                return false;
            }
        }
        return permissions.length > 0;
    }
}
