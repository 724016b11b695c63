/*
 * Predicate that passes each SampleStats item, together with a caller-supplied AtomicReference and
 * AtomicLong, to RenderSpendTimeStatistic.collectBatchGap and returns its answer.
 */
package com.meituan.msc.performance;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.SampleStats;
import unnamed.ItemPredicate;

final class ReferenceTimeFilter implements ItemPredicate {
    /**
     * Both holders come from the factory and are shared with its caller, so state written during
     * test calls is visible outside this filter and across calls.
     */
    private final AtomicReference reference;
    private final AtomicLong timeValue;

    private ReferenceTimeFilter(AtomicReference reference, AtomicLong timeValue) {
        this.reference = reference;
        this.timeValue = timeValue;
    }

    public static ItemPredicate of(AtomicReference reference, AtomicLong timeValue) {
        return new ReferenceTimeFilter(reference, timeValue);
    }

    @Override
    public boolean test(Object sample) {
        return RenderSpendTimeStatistic.collectBatchGap(reference, timeValue, (SampleStats) sample);
    }
}
