/*
 * Supplies basic facts about the running app. Subclasses provide the app name, channel name and
 * install time. Version code and version name are read from the package info of the context's own
 * package. Each concrete method first lets the static patch redirect answer, and only otherwise
 * reads the package info, turning any failure into an empty string.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseAppInfoProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getAppName(Context context);

    public abstract String getChannelName(Context context);

    public abstract long getInstallTime(Context context);

    public String getVersionCode(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13025186)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 13025186);
        }
        try {
            // versionCode is an int, so String.valueOf gives its decimal text; for example, 42
            // becomes "42".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Throwable ignored) {
            // Any Throwable is caught, including a NullPointerException from a null context, so
            // callers get an empty string instead of an exception.
            return "";
        }
    }

    public String getVersionName(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7512907)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 7512907);
        }
        try {
            // versionName is a String, which picks String.valueOf(Object), so a null versionName
            // returns the text "null" rather than an empty string.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Throwable ignored) {
            return "";
        }
    }
}
