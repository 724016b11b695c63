/*
 * Contract for checking a Context against any number of permission names.
 */
package unnamed;

import android.content.Context;

public interface PermissionChecker3 {
    boolean checkPermissions(Context context, String... permissions);
}
