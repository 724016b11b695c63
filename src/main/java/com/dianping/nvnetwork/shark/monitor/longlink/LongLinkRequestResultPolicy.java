package com.dianping.nvnetwork.shark.monitor.longlink;

import unnamed.NetQualityMonitor;
import unnamed.NetQualityReporter;

/**
 * Counts long-link request results; a run of failures in a row (a negative code or a server
 * error) as long as the reporter's sample count asks the reporter for a fresh evaluation.
 */
public class LongLinkRequestResultPolicy {
    public final NetQualityMonitor owner;
    public final NetQualityReporter reporter;
    private int failuresInRow;

    public LongLinkRequestResultPolicy(NetQualityMonitor owner, NetQualityReporter reporter) {
        this.owner = owner;
        this.reporter = reporter;
    }

    /** Starts counting over. */
    public synchronized void a() {
        failuresInRow = 0;
    }

    /** One request ended with code. */
    public synchronized void b(int code) {
        if (code < 0 || code >= 500) {
            failuresInRow++;
            int limit = reporter == null ? 0 : Math.max(1, reporter.sampleCount);
            if (reporter != null && failuresInRow >= limit) {
                failuresInRow = 0;
                reporter.requestRefresh(0);
            }
        } else {
            failuresInRow = 0;
        }
    }
}
