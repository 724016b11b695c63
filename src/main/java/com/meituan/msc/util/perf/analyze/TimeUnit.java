package com.meituan.msc.util.perf.analyze;

/**
 * The unit an analyzer gives its times in: milliseconds, or the raw nanoseconds of the events.
 */
public enum TimeUnit {
    MS,
    NS
}
