package com.sankuai.xm.monitor.elephant;

import com.sankuai.xm.monitor.MonitorSDKUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExceptionStatisticsContext {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** The day (ms since epoch / one day) each module and function pair was last reported on. */
    private static final Map<String, Long> sReportedDays = new ConcurrentHashMap<>();

    /**
     * Reports an exception of module's func at most once a day; later ones on the same day are
     * dropped. A null throwable is reported with an empty message.
     */
    public static void reportDaily(String module, String func, Throwable e) {
        long today = System.currentTimeMillis() / DAY_MS;
        String key = module + "#" + func;
        Long last = sReportedDays.put(key, today);
        if (last != null && last == today) {
            return;
        }
        report(module, func, e == null ? "" : e.getClass().getName() + ": " + e.getMessage());
    }

    /**
     * Logs an "exception" event. A null argument is kept as a null value, which HashMap allows.
     */
    public static void report(String name, String func, String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("name", name);
        hashMap.put("func", func);
        hashMap.put("msg", msg);
        MonitorSDKUtils.logEvent("exception", hashMap);
    }
}
