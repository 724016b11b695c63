package com.meituan.doraemon.api.utils;

import java.util.Map;

/**
 * Text forms of values for logs.
 */
public final class PrintUtils {

    private PrintUtils() {
    }

    /**
     * One "key = value" line a map entry; "" for a null or empty map.
     */
    public static String map2Str(Map<String, ?> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            builder.append(entry.getKey()).append(" = ").append(entry.getValue()).append("\n");
        }
        return builder.toString();
    }
}
