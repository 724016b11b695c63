package com.meituan.msi.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * MSI's feature switches from the remote (horn) config, by key ("&lt;id&gt;_&lt;id&gt;_&lt;name&gt;"). A switch the
 * config handed to {@link #update(Map)} does not name is off.
 */
public class MapValueReader {
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    public static void update(Map<String, Object> values) {
        if (values == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (entry.getValue() == null) {
                VALUES.remove(entry.getKey());
            } else {
                VALUES.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static boolean getBoolean(String key) {
        Object value = key == null ? null : VALUES.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && Boolean.parseBoolean(value.toString());
    }

    public static boolean isEnabled(String key) {
        return getBoolean(key);
    }
}
