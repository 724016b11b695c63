/*
 * Reads the app's own package name and version name from a Context, and returns an empty string
 * when the context is null. Both methods first let Robust's PatchProxy run an installed
 * replacement for their numeric id, and run their own body only when none applies.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2493255450281086197L);
    }

    public static String getVersionName(Context context) {
        ChangeQuickRedirect changeQuickRedirect = AppUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 13428627)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 13428627);
        }
        if (context == null) {
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        String str = "";
        try {
            // Flag 0 asks for no extra package details. versionName can itself be null when the
            // package declares none, and that null is returned as is.
            str = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            // str is still "" at this point, so a failed lookup, such as a package not found,
            // returns an empty string.
            return str;
        }
    }

    public static String getPackageName(Context context) {
        ChangeQuickRedirect changeQuickRedirect = AppUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 13484812)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 13484812);
        }
        if (context == null) {
            return "";
        }
        return context.getPackageName();
    }
}
