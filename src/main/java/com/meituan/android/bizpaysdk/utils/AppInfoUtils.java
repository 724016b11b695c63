package com.meituan.android.bizpaysdk.utils;

import java.util.Map;

/** Small helpers of the payment SDK. */
public class AppInfoUtils {

    /** The value kept under the key, or defaultValue when the map is null or holds none. */
    public static Object getOrDefault(Map map, Object key, Object defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        return value != null ? value : defaultValue;
    }
}
