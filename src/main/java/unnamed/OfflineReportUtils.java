/*
 * Builds tagged report URLs and sends counter metrics for offline pages; buildUrl produces a
 * normalised address that callers can pass to sendReport as the url tag.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.monitor.MCMetricsData;
import com.meituan.doraemon.sdk.MCEnviroment;

/**
 * 离线化工具类，提供上报等功能
 */
public class OfflineReportUtils {

    static {
        com.meituan.android.paladin.a.c(3525459837056997472L);
    }

    /**
     * 根据 URL、业务名、来源名和组件名拼装新的 URL。
     *
     * @param uri       被拼的 URL
     * @param bizName   业务名
     * @param sourceKey 来源名
     * @param component 组件名
     *
     * @return 拼好的 URL
     */
    public static String buildUrl(Uri uri, String bizName, String sourceKey, String component) {
        // Only scheme, host and path are kept, so the original query, fragment and port are not
        // carried over into the result.
        String path = (uri.getPath() != null) ? uri.getPath() : "";
        String url = uri.getScheme() + "://" + uri.getHost() + path;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        bizName = !TextUtils.isEmpty(bizName) ? bizName : "";
        sourceKey = !TextUtils.isEmpty(sourceKey) ? sourceKey : "";
        component = !TextUtils.isEmpty(component) ? component : "";
        builder.appendQueryParameter("biz", bizName)
                .appendQueryParameter("entry", sourceKey)
                .appendQueryParameter("component", component)
                .appendQueryParameter("other", McUriParams.hasUnknownParams(uri) ? "1" : "0");
        return builder.build().toString();
    }

    /**
     * 将指定的统计上报。
     *
     * @param key     统计上报的 key 值
     * @param uri     需要统计的 URL
     * @param address 上报时 url 标签的值
     */
    public static void sendReport(String key, Uri uri, String address) {
        // Any failure, including a null uri, is caught and logged, so a report error never reaches
        // the caller.
        try {
            MCMetricsData.obtain()
                    .addTag("app_version", MCEnviroment.getAppVersion())
                    .addTag("platform", "android")
                    .addTag("url", address)
                    .addExtra(uri.toString())
                    .addValue(key, 1)
                    .send();
        } catch (Exception e) {
            MCLog.e("MCOfflineReportUtils", "sendReport error, key=" + key + " : " + e);
        }
    }
}
