package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry entry for the app's permissions: payload the ones it declares and holds.
 */
public class PermissionService implements DataSourceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public List<String> granted;

    public PermissionService(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        granted = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                        granted.add(permission);
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter3.c(e);
        }
    }

    @Override
    public String getName2() {
        return "permission";
    }

    @Override
    public boolean isReady() {
        return granted != null;
    }

    @Override
    public boolean isEnabled() {
        return granted != null && !granted.isEmpty();
    }

    @Override
    public Object getPayload() {
        return granted;
    }

    @Override
    public String getUrl() {
        return context.getPackageName();
    }
}
