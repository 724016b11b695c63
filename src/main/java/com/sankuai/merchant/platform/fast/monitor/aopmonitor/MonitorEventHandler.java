/*
 * Optional hook that MonitorHelper.fillEventInfo runs on each event before default time and page
 * are filled.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor;

import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

/**
 * 监控事件特定处理器
 */
public interface MonitorEventHandler {
    /**
     * 特定属性值的填充
     */
    void handle(BaseMonitorEvent event);

    String getKey();

    String getValue();
}
