package com.meituan.metrics;

import android.util.Log;

import unnamed.BaseLogEntry;

/**
 * Watches the events the monitors report: an event is stamped with its report time when it is
 * prepared for the report, and written to the debug log once reported (the monitors tell of
 * reported events in debug builds only).
 */
public class MetricsEventObserver {

    private final String name;

    MetricsEventObserver(String name) {
        this.name = name;
    }

    public void onEventPrepared(BaseLogEntry event) {
        if (event != null && event.reportTime == 0) {
            event.reportTime = System.currentTimeMillis();
        }
    }

    public void onEventReported(BaseLogEntry event) {
        if (event != null) {
            Log.d(Metrics.TAG, name + " reported " + event.getType() + " value " + event.getValue()
                    + " tags " + event.tags + " logTags " + event.logTags);
        }
    }
}
