package com.meituan.metrics.traffic.trace;

import com.meituan.metrics.traffic.TrafficRecord;

import unnamed.NetworkStats;
import unnamed.StateListener;

/**
 * The app's traffic as the system counts it (all of it, intercepted or not): what it grew by between
 * two readings, in the foreground and in the background.
 */
public class SysSummaryTrace extends TrafficTraceHandler implements StateListener {

    public SysSummaryTrace() {
        super("sysSummary", false);
    }

    @Override
    public void handleRecord(TrafficRecord record, int stage) {
        // only the system's counts are summed here
    }

    /** The day's totals seen last; the growth since is what is counted. */
    private long lastRx = -1;
    private long lastTx = -1;

    @Override
    public synchronized void onSysTrafficChanged(NetworkStats stats, boolean isBackground) {
        if (stats == null) {
            return;
        }
        // the first reading is the baseline; a new day (a count below the last) starts from zero
        long rx = lastRx < 0 ? 0 : stats.rxBytes < lastRx ? stats.rxBytes : stats.rxBytes - lastRx;
        long tx = lastTx < 0 ? 0 : stats.txBytes < lastTx ? stats.txBytes : stats.txBytes - lastTx;
        lastRx = stats.rxBytes;
        lastTx = stats.txBytes;
        if (isEnabled() && (rx > 0 || tx > 0)) {
            addBytes(isBackground ? "background" : "foreground", rx, tx);
        }
    }
}
