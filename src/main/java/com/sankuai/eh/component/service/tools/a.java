package com.sankuai.eh.component.service.tools;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The EH (enhanced H5) component's log and event report. Events go to the log under "EH" with
 * their parameters and, where given, how long they took.
 */
public final class a {
    static final String TAG = "EH";

    private a() {
    }

    /** Builds an event's parameters; every value is kept as text. */
    public static class b {
        private final HashMap<String, String> params = new HashMap<>();

        /** One parameter; a null value is left out. */
        public b a(String key, Object value) {
            if (key != null && value != null) {
                params.put(key, String.valueOf(value));
            }
            return this;
        }

        /** All entries of the map (e.g. a page's extras). */
        public b b(Map<String, ?> extras) {
            if (extras != null) {
                for (Map.Entry<String, ?> entry : extras.entrySet()) {
                    a(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public HashMap<String, String> c() {
            return new HashMap<>(params);
        }
    }

    /** Logs a failure of the component. */
    public static void c(Throwable throwable) {
        if (throwable != null) {
            Log.w(TAG, throwable.getMessage(), throwable);
        }
    }

    /** Debug line. */
    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** A line of one of the component's services. */
    public static void e(String service, String message) {
        Log.i(TAG, service + ": " + message);
    }

    /** Reports an event with the time it took. */
    public static void l(String event, HashMap<String, String> params, long costMillis) {
        report(event, params, costMillis);
    }

    /** Reports an event; the time it took may be unknown (null). */
    public static void m(String event, HashMap<String, String> params, Long costMillis) {
        report(event, params, costMillis);
    }

    private static void report(String event, Map<String, String> params, Long costMillis) {
        StringBuilder sb = new StringBuilder("event ").append(event);
        if (costMillis != null) {
            sb.append(" cost=").append(costMillis).append("ms");
        }
        if (params != null && !params.isEmpty()) {
            sb.append(' ').append(params);
        }
        Log.i(TAG, sb.toString());
    }
}
