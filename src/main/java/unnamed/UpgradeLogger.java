/*
 * Writes upgrade messages to Logan at level 3 under the single tag "upgrade". A null VersionInfo
 * is logged as a fixed placeholder message instead.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.android.uptodate.model.VersionInfo;

public class UpgradeLogger {

    public static void logVersionInfo(VersionInfo versionInfo) {
        logUpgrade(versionInfo != null ? versionInfo.toString() : "versionInfo is null");
    }

    public static void logUpgrade(String msg) {
        Logan.w(msg, 3, new String[]{"upgrade"});
    }

}
