/*
 * Reporting contract: reportEvent sends a keyed event with a value, and reportMetrics sends keyed
 * metrics. Both take a raw extra map.
 */
package com.sankuai.meituan.skyeye.library.core;

import java.util.Map;

public interface ISkyeyeMonitor {

    public void reportEvent(String reportKey, String eventKey, String reportSubkey, String reportValue, Map mstreamMap);

    public void reportMetrics(String reportKey, String eventKey, String reportSubkey, Map mstreamMap);

}
