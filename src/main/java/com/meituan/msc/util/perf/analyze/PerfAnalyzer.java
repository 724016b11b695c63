package com.meituan.msc.util.perf.analyze;

import com.meituan.msc.common.support.java.util.function.Predicate;
import com.meituan.msc.util.perf.PerfSample;

/**
 * Adds no members, so an analyzer is just a Predicate over PerfSample.
 */
public interface PerfAnalyzer extends Predicate<PerfSample> {
}
