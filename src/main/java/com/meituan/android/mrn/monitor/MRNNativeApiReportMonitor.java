package com.meituan.android.mrn.monitor;

import com.meituan.android.common.babel.Babel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报业务给 bundle 指标加的自定义标签, 便于核对业务埋点
 */
public class MRNNativeApiReportMonitor {

    public static final String TYPE_CUSTOM_MONITOR_TAGS = "MRNCustomMonitorTags";

    public static void reportCustomMonitorTags(Map<String, String> customTags, String bundleName, String bundleVersion) {
        if (customTags == null || customTags.isEmpty()) {
            return;
        }
        Map<String, Object> tags = new HashMap<>();
        tags.put("bundle_name", bundleName);
        tags.put("bundle_version", bundleVersion);
        Babel.logRT(TYPE_CUSTOM_MONITOR_TAGS, new JSONObject(customTags).toString(), tags);
    }
}
