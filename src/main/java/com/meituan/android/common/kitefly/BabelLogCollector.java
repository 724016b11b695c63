package com.meituan.android.common.kitefly;

import com.meituan.android.common.babel.Babel;

/**
 * Counts the logs the app hands to Babel (the power-level statistics weigh how busy logging is).
 */
public final class BabelLogCollector {

    private static final BabelLogCollector INSTANCE = new BabelLogCollector();
    private static final long ONE_MINUTE_MS = 60_000L;

    private BabelLogCollector() {
    }

    public static BabelLogCollector getInstance() {
        return INSTANCE;
    }

    /** How many of the logs Babel keeps were taken in the last minute. */
    public long getTotalLogsInPreviousMinute() {
        long since = System.currentTimeMillis() - ONE_MINUTE_MS;
        long count = 0;
        for (Log log : Babel.logs()) {
            if (log != null && log.getTs() >= since) {
                count++;
            }
        }
        return count;
    }
}
