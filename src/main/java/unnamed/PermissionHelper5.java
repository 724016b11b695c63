package unnamed;

import com.dianping.util.PermissionChecker2;

/**
 * The runtime permission checker under the name the older pages use: everything, the callback
 * type included, is {@link PermissionChecker2}'s.
 */
public class PermissionHelper5 extends PermissionChecker2 {

    private static final PermissionHelper5 INSTANCE = new PermissionHelper5();

    public static PermissionHelper5 getInstance() {
        return INSTANCE;
    }
}
