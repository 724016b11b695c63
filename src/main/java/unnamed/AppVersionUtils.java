package unnamed;

import com.meituan.msc.modules.engine.AppEngine;

/**
 * The published version of a mini program, from the meta info of the release its runtime uses.
 */
public final class AppVersionUtils {

    private AppVersionUtils() {
    }

    /** The program's version, or null before the runtime has its meta info. */
    public static String getAppVersion(AppEngine appEngine) {
        if (appEngine == null) {
            return null;
        }
        AppInfo5 appInfo = appEngine.getUpdateManager().getAppInfo();
        return appInfo == null ? null : appInfo.getVersion();
    }
}
