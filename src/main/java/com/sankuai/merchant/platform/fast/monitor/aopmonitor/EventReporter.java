package com.sankuai.merchant.platform.fast.monitor.aopmonitor;

import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

/**
 * 监控事件上报
 */
public interface EventReporter {
    /**
     * @param event           监控事件对象
     */
    void report(BaseMonitorEvent event);

    /**
     * @param event 监控事件对象
     */
    void reportImmediately(BaseMonitorEvent event);
}
