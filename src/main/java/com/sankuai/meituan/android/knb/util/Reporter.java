package com.sankuai.meituan.android.knb.util;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

/** The web container's metrics: each value goes to Babel under its key, with its tags. */
public final class Reporter {

    private Reporter() {
    }

    public static void report(String key, Map<String, Object> tags, long value) {
        Babel.log(new Log.Builder("").tag(key).value(value)
                .optional(tags == null ? new HashMap<String, Object>() : tags).build());
    }

    /** A duration in ms, sent at once. */
    public static void reportTiming(String key, long durationMs) {
        Babel.logRT(new Log.Builder("").tag(key).value(durationMs).build());
    }
}
