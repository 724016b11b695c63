package com.meituan.msc.util.perf.analyze;

import com.meituan.msc.common.support.java.util.function.Predicate;
import unnamed.AnalyticsEvent;

/**
 * Adds no members, so an analyzer is just a Predicate over a recorded performance event.
 */
public interface PerfAnalyzer extends Predicate<AnalyticsEvent> {
}
