package com.sankuai.merchant.platform.fast;

import android.app.Activity;

import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorHelper;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorManager;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.PageMonitorEvent;

/**
 * Reports a page that opens itself to the page monitor, before its own onCreate runs (the
 * monitor's lifecycle callbacks report it again once the activity is created).
 */
public final class ActivityMonitor {

    private ActivityMonitor() {
    }

    /** Sends a page event "monitor" for the activity; does nothing while the monitor is off. */
    public static void monitor(Activity activity) {
        if (activity == null || !MonitorManager.getInstance().isEnabled()) {
            return;
        }
        PageMonitorEvent event = new PageMonitorEvent();
        event.setLifecycle("monitor");
        MonitorHelper.fillEventInfo(activity, event);
        MonitorManager.getInstance().report(event);
    }
}
