package com.meituan.msi.lib.map.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.MapReportUtils;

/**
 * The one-time setup of the map component: its reporting, and the values a map takes where its params give none.
 */
public class MapStaticSetup {
    private static volatile boolean setUp;
    private static volatile Map<String, Object> defaults = Collections.emptyMap();

    public static synchronized void setUp() {
        if (!setUp) {
            setUp = true;
            MapReportUtils.init();
        }
    }

    public static synchronized void setUpDefaults() {
        Map<String, Object> values = new HashMap<>();
        values.put("mapStyle", "sankuai://tile/style?id=basemap1.json");
        values.put("zoomMode", "meituan");
        values.put("scale", 16.0f);
        defaults = Collections.unmodifiableMap(values);
    }

    /** The default of a map param, or null when it has none. */
    public static Object getDefault(String name) {
        return defaults.get(name);
    }
}
