/*
 * Processes monitor events and reports its own event name and event type as strings.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor;

import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

public interface MonitorSink {
    public String getEventName();
    public String getEventType();
    public void handleEvent(BaseMonitorEvent event);
}
