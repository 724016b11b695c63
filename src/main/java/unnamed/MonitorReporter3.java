package unnamed;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.Map;

/**
 * Reports a named metric value with its tags through Babel.
 */
public final class MonitorReporter3 {

    private static final MonitorReporter3 INSTANCE = new MonitorReporter3();

    private MonitorReporter3() {
    }

    public static MonitorReporter3 getInstance() {
        return INSTANCE;
    }

    public void reportMetric(String type, double value, Map<String, Object> tags) {
        Babel.log(new Log.Builder("")
                .tag(type)
                .value(value)
                .optional(tags)
                .build());
    }

    /** A duration (or count) as the metric's value. */
    public void report(String type, long value, Map<String, Object> tags) {
        reportMetric(type, value, tags);
    }
}
