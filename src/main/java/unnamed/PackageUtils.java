/*
 * Static helpers that read the package data of the app a Context belongs to. getPackageName goes
 * through getPackageInfo, which asks the PackageManager about the context's own package, and turns
 * any missing step into an empty string. getSdkVersion returns a fixed string. Each method first
 * hands the call to PatchProxy when it reports support.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PackageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6021548510942155095L);
    }

    public static String getPackageName(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 4511072)){
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 4511072);
        }
        // A null Context, a failed lookup or a PackageInfo without applicationInfo all end in an
        // empty string, never null.
        PackageInfo packageInfo2 = getPackageInfo(context);
        if (packageInfo2 == null) {
            return "";
        }
        ApplicationInfo applicationInfo = packageInfo2.applicationInfo;
        if(applicationInfo == null){
            return "";
        }
        return applicationInfo.packageName;
    }

    public static PackageInfo getPackageInfo(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 2446127)){
            return (PackageInfo) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 2446127);
        }
        // Any exception, including a missing package or a null context, is printed and becomes a
        // null return.
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getPackageInfo(context.getPackageName(), 16384);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSdkVersion() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15702377)){
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15702377);
        }
        return "4.1249.1";
    }
}
