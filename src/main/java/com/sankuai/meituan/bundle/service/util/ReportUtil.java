package com.sankuai.meituan.bundle.service.util;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The bundle service's status reports: each report is logged and counted per name and code.
 */
public class ReportUtil {
    private static final ReportUtil INSTANCE = new ReportUtil();

    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();

    public static ReportUtil getInstance() {
        return INSTANCE;
    }

    public void reportStatus(String name, int code) {
        String key = name + ":" + code;
        AtomicInteger count = counts.get(key);
        if (count == null) {
            AtomicInteger prev = ((ConcurrentHashMap<String, AtomicInteger>) counts).putIfAbsent(key, count = new AtomicInteger());
            if (prev != null) {
                count = prev;
            }
        }
        count.incrementAndGet();
        Log.d("BundleReport", key);
    }

    /** How often the name was reported with the code. */
    public int getCount(String name, int code) {
        AtomicInteger count = counts.get(name + ":" + code);
        return count == null ? 0 : count.get();
    }
}
