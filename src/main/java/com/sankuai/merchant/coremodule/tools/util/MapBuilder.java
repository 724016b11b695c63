package com.sankuai.merchant.coremodule.tools.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a statistics lab map in one expression: {@code new MapBuilder().put("k", v).map}.
 * {@link #params} is the same map under the other name some screens read.
 */
public class MapBuilder {
    public final Map<String, Object> map = new HashMap<>();
    public final Map<String, Object> params = map;

    public MapBuilder put(String key, Object value) {
        map.put(key, value);
        return this;
    }
}
