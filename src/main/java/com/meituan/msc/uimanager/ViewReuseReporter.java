package com.meituan.msc.uimanager;

/**
 * Keeps the view-reuse figures of a page's custom lists: how many views a create took from the reuse pool (hits)
 * or had to make anew (misses), the time the lookups and the first prop passes took, and the insert errors.
 * Lives on the page's {@link UIManagerModule}; the figures stay on the page (nothing is sent).
 */
public class ViewReuseReporter {
    public int reuseHits;
    public int reuseMisses;
    public long reuseLookupNanos;
    public int blinkCreates;
    public int blinkReused;
    public long blinkPropsNanos;
    public int insertErrors;
    public String lastInsertError;
    public long lastInsertErrorTime;

    /** A lookup of the view (or node) of reuseTag for tag, started at startTime; reused is null on a miss. */
    public synchronized void reportReuse(int tag, int reuseTag, long startTime, Object reused) {
        if (reuseTag <= 0) {
            return;
        }
        if (reused != null) {
            reuseHits++;
        } else {
            reuseMisses++;
        }
        reuseLookupNanos += System.nanoTime() - startTime;
    }

    /**
     * One view created for a custom list: viewInitedTime is when the view stood, propsDoneTime when its initial
     * props were applied (0 when it had none).
     */
    public synchronized void recordBlinkPerf(int tag, int reuseTag, long viewInitedTime, long propsDoneTime, boolean reused, boolean hasProps) {
        blinkCreates++;
        if (reused) {
            blinkReused++;
        }
        if (hasProps && propsDoneTime > viewInitedTime && viewInitedTime > 0) {
            blinkPropsNanos += propsDoneTime - viewInitedTime;
        }
    }

    /** An insert into a list node that failed with message at time. */
    public synchronized void reportInsertError(String message, long time) {
        insertErrors++;
        lastInsertError = message;
        lastInsertErrorTime = time;
    }
}
