package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one entry of a report's "metrics" array.
 */
public class MetricFactory {

    /**
     * @param name  the metric's name, e.g. "mobile.fps.scroll.avg.v2.n"
     * @param value the value, already formatted
     * @param tags  the metric's tags; left out when null
     * @param ts    when the value was taken, in ms
     */
    public static JSONObject create(String name, String value, JSONObject tags, long ts) throws JSONException {
        JSONObject metric = new JSONObject();
        metric.put("metricsName", name);
        metric.put("metricsValue", value);
        if (tags != null) {
            metric.put("tags", tags);
        }
        metric.put("ts", ts);
        return metric;
    }
}
