package com.sankuai.meituan.skyeye.library.core;

import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends Skyeye events and metrics through Babel, under the product name, with the keys and the
 * caller's data as tags.
 */
public class SkyeyeMonitorImpl implements ISkyeyeMonitor {

    @Override
    public void reportEvent(String reportKey, String eventKey, String reportSubkey, String reportValue, Map mstreamMap) {
        Map<String, Object> tags = tags(reportKey, eventKey, reportSubkey, mstreamMap);
        tags.put("value", reportValue);
        Babel.log(GlobalConfig.getProductName(), eventKey, tags);
    }

    @Override
    public void reportMetrics(String reportKey, String eventKey, String reportSubkey, Map mstreamMap) {
        Babel.logRT(GlobalConfig.getProductName(), eventKey, tags(reportKey, eventKey, reportSubkey, mstreamMap));
    }

    private static Map<String, Object> tags(String reportKey, String eventKey, String reportSubkey, Map mstreamMap) {
        Map<String, Object> tags = new HashMap<>();
        if (mstreamMap != null) {
            for (Object entry : mstreamMap.entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                tags.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        tags.put("key", reportKey);
        tags.put("event", eventKey);
        tags.put("subkey", reportSubkey);
        tags.put("appId", GlobalConfig.getAppId());
        return tags;
    }
}
