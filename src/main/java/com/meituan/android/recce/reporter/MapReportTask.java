/*
 * Packages one map event report (parameter map, timestamp, event name, float value, business
 * context and tag) as a Runnable, so it can be handed to an executor or run on the spot; run
 * forwards the captured fields unchanged to HookInstaller.reportMapEvent.
 */
package com.meituan.android.recce.reporter;

import java.util.HashMap;

import unnamed.BusinessContextCompat;

final class MapReportTask implements Runnable {
    /**
     * Stored by reference and never copied here, so the map's contents at the time run executes,
     * not at creation, are what get reported.
     */
    private final HashMap params;
    private final long timestamp;
    private final String eventName;
    private final float value;
    private final String tag;
    private final BusinessContextCompat businessContext;

    private MapReportTask(HashMap params,
                          long timestamp,
                          String eventName,
                          float value,
                          BusinessContextCompat businessContext,
                          String tag) {
        this.params = params;
        this.timestamp = timestamp;
        this.eventName = eventName;
        this.value = value;
        this.businessContext = businessContext;
        this.tag = tag;
    }

    public static Runnable create(HashMap params,
                                  long timestamp,
                                  String eventName,
                                  float value,
                                  BusinessContextCompat businessContext,
                                  String tag) {
        return new MapReportTask(params, timestamp, eventName, value, businessContext, tag);
    }

    @Override
    public void run() {
        HookInstaller.reportMapEvent(params, timestamp, eventName, value,businessContext, tag);
    }
}
