package unnamed;

import com.meituan.metrics.traffic.report.NetLogManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Adds the current network quality to each request's net log entry.
 */
public class NetQualityLogListener implements NetLogManager.NetLogListener {
    public final NetQualityMonitor monitor;

    public NetQualityLogListener(NetQualityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onNetLog(Map<String, Object> tags, JSONObject details) {
        NetworkInfo2 result = monitor.getCurrentResult();
        if (result == null || details == null) {
            return;
        }
        try {
            details.put("netQuality", result.getStatus() == null ? -1 : result.getStatus().getType());
        } catch (JSONException ignored) {
        }
    }
}
