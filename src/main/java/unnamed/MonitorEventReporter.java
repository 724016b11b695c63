/*
 * Contract for reporting a BaseMonitorEvent, with accessors for the event name and user id that an
 * implementation supplies.
 */
package unnamed;

import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

/**
 * Description: 监控事件上报接口.
 */

public interface MonitorEventReporter {

    String getEventName();

    String getUserId();

    void  report(BaseMonitorEvent monitorEvent);

}
