/*
 * Wraps one value report as a Runnable: create captures the parameter map, timestamp, double
 * value, business context and event name, and run forwards them unchanged to
 * HookInstaller.reportMapValue, letting the report be deferred to an executor.
 */
package com.meituan.android.recce.reporter;

import java.util.HashMap;

import unnamed.BusinessContextCompat;

final class ValueReportTask implements Runnable {
    private final HashMap params;
    private final long timestamp;
    private final String eventName;
    private final double value;
    private final BusinessContextCompat businessContext;

    private ValueReportTask(HashMap params,
                            long timestamp,
                            double value,
                            BusinessContextCompat businessContext,
                            String eventName) {
        this.params = params;
        this.timestamp = timestamp;
        this.value = value;
        this.businessContext = businessContext;
        this.eventName = eventName;
    }

    /**
     * Argument order differs from the field order: value comes before businessContext and
     * eventName is last, matching the reportMapValue call in run.
     */
    public static Runnable create(HashMap params,
                                  long timestamp,
                                  double value,
                                  BusinessContextCompat businessContext,
                                  String eventName) {
        return new ValueReportTask(params, timestamp,  value, businessContext, eventName);
    }

    @Override
    public void run() {
        HookInstaller.reportMapValue(params, timestamp, value, businessContext, eventName);
    }
}
