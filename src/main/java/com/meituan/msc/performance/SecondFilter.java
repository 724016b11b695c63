/*
 * Stateless singleton predicate that casts each item to SampleStats and returns
 * RenderSpendTimeStatistic.isPhaseTwo for it; getInstance hands out the one shared instance.
 */
package com.meituan.msc.performance;

import unnamed.SampleStats;
import unnamed.ItemPredicate;

final class SecondFilter implements ItemPredicate {
    private static final SecondFilter INSTANCE = new SecondFilter();

    private SecondFilter() {}

    public static ItemPredicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object sample) {
        return RenderSpendTimeStatistic.isPhaseTwo((SampleStats) sample);
    }
}
