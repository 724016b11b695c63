/*
 * Stateless singleton predicate that casts each item to SampleStats and returns
 * RenderSpendTimeStatistic.isPhaseThree for it; getInstance hands out the one shared instance.
 */
package com.meituan.msc.performance;

import unnamed.SampleStats;
import unnamed.ItemPredicate;

final class ThirdFilter implements ItemPredicate {
    private static final ThirdFilter INSTANCE = new ThirdFilter();

    private ThirdFilter() {}

    public static ItemPredicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object sample) {
        return RenderSpendTimeStatistic.isPhaseThree((SampleStats) sample);
    }
}
