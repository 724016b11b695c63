package com.sankuai.merchant.platform.fast;

import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorEventHandler;

/**
 * What the app hands the platform's fast layer: the handler that fills the app's own fields
 * into every monitor event before it is reported.
 */
public final class FastManager {
    private static volatile MonitorEventHandler monitorEventHandler;

    private FastManager() {
    }

    public static void setMonitorEventHandler(MonitorEventHandler handler) {
        monitorEventHandler = handler;
    }

    public static MonitorEventHandler getMonitorEventHandler() {
        return monitorEventHandler;
    }
}
