/*
 * Adds platform and host-app tags to value metrics and forwards value and count metrics to
 * MonitorReporter7. Value reports get a fresh tag map on each call, while count reports go through
 * untagged.
 */
package unnamed;

import com.meituan.ssologin.entity.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class ReportHelper3 {

    static {
        com.meituan.android.paladin.a.c(-8989073374366490144L);
    }

    /**
     * Writes into the caller's map, replacing any existing "OS" or "AppID" entries; the app id is
     * the host app id turned into a string.
     */
    public static void putCommonParams(Map<String, String> paramsMap) {
        paramsMap.put("OS", "Android");
        paramsMap.put("AppID", String.valueOf(AppInfo.getInstance().getHostAppId()));
    }

    public static void reportValue(String key, float value) {
        Map<String, String> tags = new HashMap<>();
        putCommonParams(tags);
        MonitorReporter7.reportValue(key, value, tags);
    }

    public static void reportCount(String key, int count, long value) {
        MonitorReporter7.reportPv(key, count, value);
    }

    /**
     * The same count report as reportCount, under the name most SSO callers use.
     */
    public static void a(String key, int count, long value) {
        reportCount(key, count, value);
    }
}
