package unnamed;

import com.sankuai.meituan.mtliveqos.common.LiveConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Common tags of one live QoS report: what kind of session, which component, and the session's
 * identity. Fields left unset are not sent.
 */
public class ReportData {
    public LiveConstant.MTLiveType liveType = LiveConstant.MTLiveType.UNKNOWN;
    public LiveConstant.MetricSource metricSource = LiveConstant.MetricSource.UNKNOW;
    public String projectId;
    public String tag;
    public String appId;
    public String sdkVersion;
    public String resolution;
    public String sessionId;
    /** Session length in seconds. */
    public long duration;
    /** Wall-clock time of the report in milliseconds; 0 means "now". */
    public long timestamp;

    public Map<String, Object> toTags() {
        Map<String, Object> tags = new HashMap<>();
        tags.put("liveType", String.valueOf(liveType));
        tags.put("metricSource", String.valueOf(metricSource));
        putIfSet(tags, "projectId", projectId);
        putIfSet(tags, "tag", tag);
        putIfSet(tags, "appId", appId);
        putIfSet(tags, "sdkVersion", sdkVersion);
        putIfSet(tags, "resolution", resolution);
        putIfSet(tags, "sessionId", sessionId);
        if (duration > 0) {
            tags.put("duration", duration);
        }
        tags.put("timestamp", timestamp > 0 ? timestamp : System.currentTimeMillis());
        return tags;
    }

    private static void putIfSet(Map<String, Object> tags, String key, String value) {
        if (value != null) {
            tags.put(key, value);
        }
    }
}
