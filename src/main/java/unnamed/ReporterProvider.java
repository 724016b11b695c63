/*
 * Lazily builds one shared MetricBuilder from the app id and the device's local one-id. Every
 * getReporter call then stamps it with the app id, app version, platform, OS release and a debug
 * or release build tag. The app version is read from the package manager and falls back to an
 * empty string.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.IAppProvider;
import com.meituan.android.mrn.debug.Environments;

public class ReporterProvider {
    public static MetricBuilder reporter;
    public static int appId;

    public static MetricBuilder getReporter(Context context) {
        if (reporter == null) {
            IAppProvider appProvider = AppProvider.instance();
            // -1 marks that no AppProvider instance was available.
            appId = appProvider != null ? appProvider.getAppId() : -1;
            reporter = new MetricBuilder(appId, context, OneIdHandler.getInstance(context).getLocalOneId());
        }
        // Runs on every call, not only at creation, so each call's context supplies the version
        // and build tags.
        reporter.addTags("appId", String.valueOf(appId));
        reporter.addTags("app_version", getAppVersion(context));
        reporter.addTags("platform", "android");
        reporter.addTags("system_version", Build.VERSION.RELEASE);
        reporter.addTags("build", Environments.isDebugState(context) ? "Debug" : "Release");
        return reporter;
    }

    private static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        String versionName = "";
        try {
            // Any lookup failure, such as an unknown package name, leaves the version empty.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }
}
