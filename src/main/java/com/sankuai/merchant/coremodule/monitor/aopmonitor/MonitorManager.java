package com.sankuai.merchant.coremodule.monitor.aopmonitor;

import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.monitor.aopmonitor.event.BaseMonitorEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the older monitor events (coremodule's {@link BaseMonitorEvent}) as statistics events
 * under the monitor bid, as {@code media.video.datacollect.VideoMonitorEvent.sendSelf} does: the
 * event's extras with its type, page and time added.
 */
public class MonitorManager {
    /** The bid that monitor events are logged under. */
    public static final String MONITOR_BID = "b_merchant_monitor_20171212";

    private static final MonitorManager INSTANCE = new MonitorManager();

    private MonitorManager() {
    }

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public void report(BaseMonitorEvent event) {
        if (event == null) {
            return;
        }
        // A copy goes out, so extras that the caller adds or clears afterwards don't change it.
        Map lab = new HashMap(event.getPi_extra());
        lab.put("pi_type", event.getPi_type());
        lab.put("pi_page", event.getPi_page());
        lab.put("pi_time", event.getPi_time());
        AnalyticsTracker.logEvent("merchant", event, MONITOR_BID, lab, "", null);
    }
}
