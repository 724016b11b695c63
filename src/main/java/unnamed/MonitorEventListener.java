/*
 * Receives a BaseMonitorEvent when it starts and again when it ends.
 */
package unnamed;

import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

public interface MonitorEventListener {
    void onEventStart(BaseMonitorEvent event);

    void onEventEnd(BaseMonitorEvent event);
}
