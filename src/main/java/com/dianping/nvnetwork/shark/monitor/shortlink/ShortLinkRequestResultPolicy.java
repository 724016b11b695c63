package com.dianping.nvnetwork.shark.monitor.shortlink;

import unnamed.NetQualityMonitor;
import unnamed.ShortLinkQualityReporter;

/**
 * Counts short-link request results; a run of failures in a row (a negative code or a server
 * error) as long as the reporter's sample count asks the reporter for a fresh evaluation.
 */
public class ShortLinkRequestResultPolicy {
    public final NetQualityMonitor owner;
    public final ShortLinkQualityReporter reporter;
    private int failuresInRow;

    public ShortLinkRequestResultPolicy(NetQualityMonitor owner, ShortLinkQualityReporter reporter) {
        this.owner = owner;
        this.reporter = reporter;
    }

    /** Starts counting over. */
    public synchronized void a() {
        failuresInRow = 0;
    }

    /** One request of the category ended with code. */
    public synchronized void b(int code, String category) {
        if (code < 0 || code >= 500) {
            failuresInRow++;
            int limit = reporter == null ? 0 : Math.max(1, reporter.sampleCount);
            if (reporter != null && failuresInRow >= limit) {
                failuresInRow = 0;
                reporter.requestRefresh(category, 0);
            }
        } else {
            failuresInRow = 0;
        }
    }
}
