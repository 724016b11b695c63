package unnamed;

import com.meituan.android.common.kitefly.Log;

import java.util.Map;

/**
 * Builds the log record of one WebView timing event: the event's name as its tag, the measured
 * time as its value and the event's details as its optional values.
 */
public final class PerfEventBuilder {

    private PerfEventBuilder() {
    }

    public static Log build(String name, long value, Map<String, Object> details) {
        return new Log.Builder("")
                .tag(name)
                .value(value)
                .optional(details)
                .ts(System.currentTimeMillis())
                .build();
    }
}
