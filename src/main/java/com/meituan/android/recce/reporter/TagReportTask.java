/*
 * Defers one tag report: create captures the parameter map, timestamp, business context and event
 * name, and run forwards them to HookInstaller.reportMapTags, so the call can run on an executor
 * thread or inline.
 */
package com.meituan.android.recce.reporter;

import java.util.HashMap;

import unnamed.BusinessContextCompat;

final class TagReportTask implements Runnable {
    /**
     * Held by reference, so the map's contents at run time, not at creation, are what get
     * reported.
     */
    private final HashMap params;
    private final long timestamp;
    private final String eventName;
    private final BusinessContextCompat businessContext;

    private TagReportTask(HashMap params,
                          long timestamp,
                          BusinessContextCompat businessContext,
                          String eventName) {
        this.params = params;
        this.timestamp = timestamp;
        this.businessContext = businessContext;
        this.eventName = eventName;
    }

    public static Runnable create(HashMap params,
                                  long timestamp,
                                  BusinessContextCompat businessContext,
                                  String eventName) {
        return new TagReportTask(params, timestamp, businessContext, eventName);
    }

    @Override
    public void run() {
        HookInstaller.reportMapTags(params, timestamp, businessContext, eventName);
    }
}
