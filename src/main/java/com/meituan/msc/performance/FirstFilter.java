/*
 * Stateless singleton predicate that casts each item to SampleStats and returns
 * RenderSpendTimeStatistic.isPhaseOne for it; getInstance hands out the one shared instance.
 */
package com.meituan.msc.performance;

import unnamed.SampleStats;
import unnamed.ItemPredicate;

final class FirstFilter implements ItemPredicate {
    private static final FirstFilter INSTANCE = new FirstFilter();

    private FirstFilter() {}

    public static ItemPredicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object sample) {
        return RenderSpendTimeStatistic.isPhaseOne((SampleStats) sample);
    }
}
