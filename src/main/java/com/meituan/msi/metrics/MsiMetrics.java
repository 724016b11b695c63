package com.meituan.msi.metrics;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge API metrics that other containers (MRN, Titans) hand to MSI: each report becomes one
 * Babel log, tagged with the metric name, with the source and the tags as its fields.
 */
public class MsiMetrics {

    /** The container a metric is reported for. */
    public enum ReportSource {
        MRN,
        TITANS
    }

    /** One metric: its name, source, the name of the container that sent it, and its tags. */
    public static class a {
        public String name;
        public ReportSource source;
        public String sender;
        public final Map<String, Object> tags = new HashMap<>();

        /** The metric name. */
        public a a(String name) {
            this.name = name;
            return this;
        }

        /** The container that sent the metric. */
        public a b(String sender) {
            this.sender = sender;
            return this;
        }

        /** Adds one tag. */
        public a j(String key, Object value) {
            tags.put(key, value);
            return this;
        }

        /** The source the metric is reported under. */
        public a l(ReportSource source) {
            this.source = source;
            return this;
        }
    }

    /** Reports the metric. */
    public static void a(a metrics) {
        if (metrics == null || metrics.name == null) {
            return;
        }
        Map<String, Object> fields = new HashMap<>(metrics.tags);
        if (metrics.source != null) {
            fields.put("source", metrics.source.name());
        }
        if (metrics.sender != null) {
            fields.put("sender", metrics.sender);
        }
        Babel.log(new Log.Builder("").tag(metrics.name).value(1).optional(fields).build());
    }
}
