/*
 * Predicate over SampleStats items that defers to RenderSpendTimeStatistic.updateLastBatchId,
 * passing a caller-owned AtomicInteger so its state persists across test calls.
 */
package com.meituan.msc.performance;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.SampleStats;
import unnamed.ItemPredicate;

final class CounterLimitFilter implements ItemPredicate {
    private final AtomicInteger counter;

    private CounterLimitFilter(AtomicInteger counter) {
        this.counter = counter;
    }

    public static ItemPredicate of(AtomicInteger counter) {
        return new CounterLimitFilter(counter);
    }

    @Override
    public boolean test(Object sample) {
        // Throws ClassCastException for any item that is not a SampleStats.
        return RenderSpendTimeStatistic.updateLastBatchId(counter, (SampleStats) sample);
    }
}
