/*
 * Predicate that hands each SampleStats item and a caller-owned AtomicLong to
 * RenderSpendTimeStatistic.accumulateIdle, so the value carries across successive test calls and
 * stays readable by the caller.
 */
package com.meituan.msc.performance;

import java.util.concurrent.atomic.AtomicLong;

import unnamed.SampleStats;
import unnamed.ItemPredicate;

final class TimeFilter implements ItemPredicate {
    private final AtomicLong value;

    private TimeFilter(AtomicLong value) {
        this.value = value;
    }

    public static ItemPredicate of(AtomicLong value) {
        return new TimeFilter(value);
    }

    @Override
    public boolean test(Object sample) {
        return RenderSpendTimeStatistic.accumulateIdle(value, (SampleStats) sample);
    }
}
