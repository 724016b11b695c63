package com.sankuai.xm.monitor.report.sample;

/**
 * Reports a name and method at most once per interval (milliseconds).
 */
public class TimeSampleStrategy implements ISampleReportStrategy {
    private static final long DEFAULT_INTERVAL = 60 * 1000L;

    private long mInterval = DEFAULT_INTERVAL;

    @Override
    public SampleType type() {
        return SampleType.TIME;
    }

    public long getInterval() {
        return mInterval;
    }

    /**
     * @param interval 时间间隔（毫秒），小于 0 时使用默认值（一分钟）
     */
    public static TimeSampleStrategy obtain(long interval) {
        TimeSampleStrategy strategy = new TimeSampleStrategy();
        strategy.mInterval = interval < 0 ? DEFAULT_INTERVAL : interval;
        return strategy;
    }
}
