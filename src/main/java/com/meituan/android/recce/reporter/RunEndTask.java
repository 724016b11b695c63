/*
 * Captures the arguments of one timed report (timestamp, process status, float duration, extra
 * tag, business context and tag) in a Runnable, so the report can be deferred to another thread;
 * run passes them unchanged to HookInstaller.reportTimedEvent.
 */
package com.meituan.android.recce.reporter;

import unnamed.BusinessContextCompat;

final class RunEndTask implements Runnable {
    private final long timestamp;
    private final String processStatus;
    private final float duration;
    private final String extraTag;
    private final String tag;
    private final BusinessContextCompat businessContext;

    private RunEndTask(long timestamp,
                       String processStatus,
                       float duration,
                       String extraTag,
                       BusinessContextCompat businessContext,
                       String tag) {
        this.timestamp = timestamp;
        this.processStatus = processStatus;
        this.duration = duration;
        this.extraTag = extraTag;
        this.businessContext = businessContext;
        this.tag = tag;
    }

    /**
     * Only way to build the task, since the constructor is private; all fields are final, so run
     * reports exactly the values given to this call.
     */
    public static Runnable create(long timestamp,
                                  String processStatus,
                                  float duration,
                                  String extraTag,
                                  BusinessContextCompat businessContext,
                                  String tag) {
        return new RunEndTask(timestamp, processStatus, duration, extraTag, businessContext, tag);
    }

    @Override
    public void run() {
        HookInstaller.reportTimedEvent(timestamp, processStatus, duration, extraTag, businessContext, tag);

    }
}
