/*
 * Checks whether a runtime permission is granted, and treats every permission as granted below
 * Android 6.0 (API 23, M).
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PermissionUtils3 {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1532870686293251584L);
    }

    public static boolean hasPermission(Context context, String permission) {
        Object[] os = {context, permission};
        ChangeQuickRedirect changeQuickRedirect = PermissionUtils3.changeQuickRedirect;
        // When a hotfix patch is installed for this method id, its result is returned instead of
        // the checks below.
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 1644939)) {
            return (boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 1644939);
        }
        // Runtime permission checks do not exist before M, so the answer is true without reading
        // the context, even a null one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // A null context gives false; otherwise the code from checkSelfPermission is mapped by
        // isPermissionGranted.
        return context != null && isPermissionGranted(context.checkSelfPermission(permission));
    }

    public static boolean isPermissionGranted(int result) {
        Object[] os = {new Integer(result)};
        ChangeQuickRedirect changeQuickRedirect = PermissionUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2674728)) {
            return (boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2674728);
        }
        // Before M, any result code counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return result == PackageManager.PERMISSION_GRANTED;
    }
}
