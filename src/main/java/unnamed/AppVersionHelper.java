/*
 * Returns the app's version name, read through the package manager and cached in a static field so
 * later calls skip the lookup. Each method first asks PatchProxy whether to hand the call to
 * accessDispatch; if it does, the method's own body is skipped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppVersionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String versionName;

    static {
        com.meituan.android.paladin.a.c(6911695154212595518L);
    }

    public static String getVersionName(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6075552)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6075552);
        }
        // TextUtils.isEmpty is also true for null, so a read that failed or found no name is tried
        // again on the next call instead of being cached.
        if (TextUtils.isEmpty(versionName)) {
            versionName = readVersionName(context);
        }
        return versionName;
    }

    private static String readVersionName(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4731369)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4731369);
        }
        String str = "";
        // A null context yields the empty name instead of throwing.
        if (context == null) {
            return "";
        }
        try {
            str = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionName;
        } catch (Throwable unused) {
        }
        return str;
    }
}
