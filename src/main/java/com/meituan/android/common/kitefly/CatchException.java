package com.meituan.android.common.kitefly;

import android.os.SystemClock;
import android.util.Log;

import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the exceptions a module catches and keeps from the app, through Babel. The same
 * exception (its class and first frame) is reported at most once per interval, so a fault in a
 * loop does not flood the reports.
 */
public class CatchException {

    private final String module;
    private final int level;
    private final long intervalMs;
    private final Map<String, Long> lastReported = new HashMap<>();

    /**
     * @param module     the module whose exceptions these are
     * @param level      1 for a fault of the module itself
     * @param intervalMs the least time between two reports of the same exception
     */
    public CatchException(String module, int level, long intervalMs) {
        this.module = module;
        this.level = level;
        this.intervalMs = intervalMs;
    }

    public void reportException(Throwable throwable) {
        reportException(throwable, null);
    }

    public void reportException(Throwable throwable, Map<String, String> tags) {
        if (throwable == null) {
            return;
        }
        StackTraceElement[] trace = throwable.getStackTrace();
        String key = throwable.getClass().getName() + (trace != null && trace.length > 0 ? "@" + trace[0] : "");
        long now = SystemClock.elapsedRealtime();
        synchronized (lastReported) {
            Long last = lastReported.get(key);
            if (last != null && now - last < intervalMs) {
                return;
            }
            lastReported.put(key, now);
        }
        Map<String, Object> optional = new HashMap<>();
        if (tags != null) {
            optional.putAll(tags);
        }
        optional.put("module", module);
        optional.put("level", level);
        Babel.log(new com.meituan.android.common.kitefly.Log.Builder(Log.getStackTraceString(throwable))
                .tag("catch_exception")
                .optional(optional)
                .build());
    }
}
