package com.sankuai.xm.monitor.report.sample;

/**
 * How a sampled report decides whether to go out: on the first call, after a time interval, or
 * after a number of skipped calls.
 */
public enum SampleType {
    FIRST,
    TIME,
    COUNT
}
