/*
 * Receives a monitor event at its start and again at its end.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor;

import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

public interface MonitorListener {

    void onEventStart(BaseMonitorEvent event);

    void onEventEnd(BaseMonitorEvent event);
}
