package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

/**
 * Where a permission request comes from: its context, and whether the system advises explaining a
 * permission first (only an Activity can tell).
 */
public class PermissionSource {

    private final Context context;

    public PermissionSource(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Whether the permission is granted (its app op too, where it has one). */
    public boolean b(String permission) {
        return new PermissionChecker4().checkPermissions(context, permission);
    }

    public boolean shouldShowRationale(String permission) {
        Context host = ViewUtils.unwrapFragmentActivity(context);
        return host instanceof Activity
                && ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, permission);
    }
}
