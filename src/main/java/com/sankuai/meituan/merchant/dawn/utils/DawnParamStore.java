package com.sankuai.meituan.merchant.dawn.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The launch parameters of one media editing session (type, sizes, durations, upload
 * parameters), set by DawnMainActivity from its intent and read by the editor's screens.
 */
public final class DawnParamStore {
    private static final DawnParamStore INSTANCE = new DawnParamStore();

    private final Map<String, String> params = new HashMap<String, String>();

    private DawnParamStore() {
    }

    public static DawnParamStore getInstance() {
        return INSTANCE;
    }

    /** A null value leaves the parameter unset. */
    public synchronized void put(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    /** The parameter, or defaultValue when it is unset. */
    public synchronized String getOrDefault(String key, String defaultValue) {
        String value = params.get(key);
        return value == null ? defaultValue : value;
    }

    /** Forgets the session's parameters. */
    public synchronized void clear() {
        params.clear();
    }
}
