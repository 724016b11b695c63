package unnamed;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.metrics.Metrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the finished samplings of the page monitors (frame rates, memory) to Babel: one log whose
 * tag is the metric's name, whose value is the metric's value and whose details are the report's
 * JSON (its "metrics" array and its details).
 */
public final class ReportManager2 {

    private static final ReportManager2 INSTANCE = new ReportManager2();

    private ReportManager2() {
    }

    public static ReportManager2 getInstance() {
        return INSTANCE;
    }

    public void report(FrameRateSampler sampler) {
        if (sampler == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            sampler.appendMetrics(data);
            data.put("details", new JSONObject(sampler.getDetails()));
            send(sampler.getMetricName(), sampler.getMetricValue(), data, sampler.tags, sampler.timestamp);
        } catch (JSONException e) {
            Metrics.reportException(e, 1, "ReportManager2 fps", false);
        }
    }

    public void report(MemorySnapshot snapshot) {
        if (snapshot == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            snapshot.appendMetrics(data);
            data.put("details", new JSONObject(snapshot.getStaticInfo()));
            send(snapshot.getMetricName(), snapshot.getMemoryValue(), data, snapshot.tags, snapshot.extraData);
        } catch (JSONException e) {
            Metrics.reportException(e, 1, "ReportManager2 memory", false);
        }
    }

    private static void send(String name, double value, JSONObject data, Map<String, Object> tags, long ts) {
        Map<String, Object> optional = tags == null ? new HashMap<String, Object>() : new HashMap<>(tags);
        Babel.log(new Log.Builder(data.toString())
                .tag(name)
                .value(value)
                .ts(ts)
                .optional(optional)
                .reportChannel("m0")
                .build());
    }
}
