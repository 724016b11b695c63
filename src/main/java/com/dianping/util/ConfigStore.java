package com.dianping.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide switches set at run time, by name (e.g. "temPrintDecode" = "1" while a ticket is
 * printed from a template). Values live as long as the process.
 */
public final class ConfigStore {

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    private ConfigStore() {
    }

    public static void put(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }

    public static String get(String key, String defaultValue) {
        String value = key == null ? null : VALUES.get(key);
        return value == null ? defaultValue : value;
    }
}
