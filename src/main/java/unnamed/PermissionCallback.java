/*
 * Receives a permission request's code and permission names, answering with a boolean.
 */
package unnamed;

import java.util.List;

public interface PermissionCallback {
    /**
     * 权限回调
     */
    boolean onPermissionsResult(int requestCode, List<String> perms);
}
