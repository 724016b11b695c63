package unnamed;

import android.content.Context;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends live QoS metrics through Babel in real time: one log per metric, named by its key, with
 * the report's common tags plus the caller's string tags.
 */
public class LiveReporter {

    public static void report(Context context, ReportData reportData, Map<String, Float> metrics, Map<String, String> tags) {
        if (metrics == null || metrics.isEmpty()) {
            return;
        }
        Map<String, Object> optional = reportData != null ? reportData.toTags() : new HashMap<String, Object>();
        if (tags != null) {
            optional.putAll(tags);
        }
        for (Map.Entry<String, Float> metric : metrics.entrySet()) {
            Float value = metric.getValue();
            Babel.logRT(new Log.Builder("")
                    .tag(metric.getKey())
                    .value(value == null ? 0d : value.doubleValue())
                    .optional(new HashMap<String, Object>(optional))
                    .build());
        }
    }
}
