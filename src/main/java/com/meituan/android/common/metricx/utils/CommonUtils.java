package com.meituan.android.common.metricx.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Small helpers of the metrics collectors.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The limit entries of counts with the highest values, highest first (ties keep their order).
     * Empty when counts is null or limit is 0 or less.
     */
    public static LinkedHashMap<String, Long> getSortedTopMap(LinkedHashMap<String, Long> counts, int limit) {
        LinkedHashMap<String, Long> top = new LinkedHashMap<>();
        if (counts == null || limit <= 0) {
            return top;
        }
        List<Map.Entry<String, Long>> entries = new ArrayList<>(counts.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> left, Map.Entry<String, Long> right) {
                long l = left.getValue() == null ? 0 : left.getValue();
                long r = right.getValue() == null ? 0 : right.getValue();
                return Long.compare(r, l);
            }
        });
        for (Map.Entry<String, Long> entry : entries) {
            if (top.size() >= limit) {
                break;
            }
            top.put(entry.getKey(), entry.getValue());
        }
        return top;
    }
}
