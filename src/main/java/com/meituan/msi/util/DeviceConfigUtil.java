package com.meituan.msi.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Device lists of the MSI views from the remote config handed to {@link #update(Map)}: the models that count as
 * foldable or flip phones whatever the vendor checks say, and the models that never count as foldable. Until a
 * config arrives every list is empty, so only the vendor checks decide.
 */
public class DeviceConfigUtil {

    public static class Config {
        public List<String> foldExcludeList = Collections.emptyList();
        public List<String> foldModelList = Collections.emptyList();
        public List<String> flipModelList = Collections.emptyList();
    }

    private static volatile Config config = new Config();

    public static Config getConfig() {
        return config;
    }

    /** Reads the lists "foldExcludeList", "foldModelList" and "flipModelList" of a remote config. */
    public static void update(Map<String, Object> map) {
        Config c = new Config();
        if (map != null) {
            c.foldExcludeList = strings(map.get("foldExcludeList"));
            c.foldModelList = strings(map.get("foldModelList"));
            c.flipModelList = strings(map.get("flipModelList"));
        }
        config = c;
    }

    private static List<String> strings(Object value) {
        if (!(value instanceof List)) {
            return Collections.emptyList();
        }
        List<String> out = new ArrayList<>();
        for (Object item : (List<?>) value) {
            if (item != null) {
                out.add(String.valueOf(item));
            }
        }
        return out;
    }
}
