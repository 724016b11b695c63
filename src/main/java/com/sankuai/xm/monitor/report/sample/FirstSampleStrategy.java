package com.sankuai.xm.monitor.report.sample;

/**
 * Reports the first call of a name and method in this process.
 */
public class FirstSampleStrategy implements ISampleReportStrategy {

    @Override
    public SampleType type() {
        return SampleType.FIRST;
    }

    public static FirstSampleStrategy obtain() {
        return new FirstSampleStrategy();
    }
}
