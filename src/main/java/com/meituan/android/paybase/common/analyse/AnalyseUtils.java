package com.meituan.android.paybase.common.analyse;

import com.meituan.android.common.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * The payment base's analytics: events go to the "pay" statistics channel as model views, with
 * their bid and parameters (the statistics service keeps or logs them; nothing is sent here).
 */
public final class AnalyseUtils {
    public static final String CHANNEL = "pay";

    private AnalyseUtils() {
    }

    public static void reportEvent(String bid, Map<String, Object> params) {
        Statistics.getChannel(CHANNEL).writeModelView(null, bid, params);
    }

    /** Same as {@link #reportEvent}. */
    public static void a(String bid, Map<String, Object> params) {
        reportEvent(bid, params);
    }

    /** Same as {@link #reportEvent}. */
    public static void s(String bid, Map<String, Object> params) {
        reportEvent(bid, params);
    }

    /** Collects event parameters in the order added. */
    public static class MapBuilder {
        protected final Map<String, Object> params = new HashMap<>();

        public MapBuilder add(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Map<String, Object> build() {
            return params;
        }
    }

    /** Parameter builder: put a value, then build the map. */
    public static class ParamsBuilder {
        private final Map<String, Object> params = new HashMap<>();

        public ParamsBuilder put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Map<String, Object> build() {
            return params;
        }
    }

    /** Parameter builder under its short name: a(key, value) adds, a() or b() builds. */
    public static class b {
        private final Map<String, Object> params = new HashMap<>();

        public b a(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Map<String, Object> a() {
            return params;
        }

        public Map<String, Object> b() {
            return params;
        }
    }
}
