/*
 * Reports one request/response exchange as a single log entry. report gathers identifiers from the
 * logging client's config, the timing, the raw request and response, and a client label. It then
 * sends them on a general reporting channel under the tag ELink. A lazily created shared instance
 * is reached through getInstance.
 */
package unnamed;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 处理elink日志上报
 */
public class ELinkReporter {
    public static String EXTRA_INFO_KEY = "elinkExtraInfo";

    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    public volatile static ELinkReporter instance = null;

    public static ELinkReporter getInstance() {
        if (instance == null) {
            synchronized (ELinkReporter.class) {
                if (instance == null) {
                    instance = new ELinkReporter();
                }
            }
        }
        return instance;
    }

    public void report(JSONObject request, JSONObject response, long startTime, long endTime, String requestSign) {
        Map<String, Object> optionalMap = new HashMap<>();
        // request must not be null. Without an extra-info object the app key stays null.
        JSONObject extraInfo = request.optJSONObject(EXTRA_INFO_KEY);
        String appKey = null;
        if (extraInfo != null) {
            appKey = extraInfo.optString("appKey");
        }

        String unionId = "";
        String appName = "";
        // Both identifiers stay empty strings while the logging client has no config.
        if (Babel.getBabelConfig() != null) {
            unionId = Babel.getBabelConfig().getUuid();
            appName = Babel.getBabelConfig().getAppName();
        }

        optionalMap.put("unionId", unionId);
        optionalMap.put("stage", "mrn_runtime");
        optionalMap.put("dev", MRNInfoUtil2.isDebug());
        optionalMap.put("isWxEnv", false);
        optionalMap.put("client", "mrn");
        // Duration is end minus start, e.g. 1000 and 1250 give 250. The timestamp is the time of
        // reporting, not the time of the request.
        optionalMap.put("duration", (endTime - startTime));
        optionalMap.put("timestamp", System.currentTimeMillis());
        optionalMap.put("appName", appName);
        optionalMap.put("request", request);
        optionalMap.put("response", response);
        optionalMap.put("$sr", com.dianping.ELinkToLog.a.k().m(appKey));
        // Comparing from the literal side keeps a null requestSign from throwing; any value other
        // than "request" gets the other label.
        optionalMap.put("httpClient", "request".equals(requestSign) ? "mrn-request" : "mrn-mapi"); //whether called by mapi or request
        Babel.log(
                new Log.Builder("")
                        .tag("ELink")
                        .generalChannelStatus(true)
                        .reportChannel("babel-general") // 上报的渠道，设置为这个
                        .lv4LocalStatus(true)
                        .newLogStatus(true)
                        .optional(optionalMap)
                        .value(1L)
                        .build()
        );
    }
}
