package com.sankuai.xm.monitor.report.sample;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the time of the last report of each name and method.
 */
public class TimeSampleReportHandler implements ISampleReportHandler {

    private final ConcurrentHashMap<String, Long> mLastReportTime = new ConcurrentHashMap<>();

    @Override
    public boolean isReport(String name, String methodName, ISampleReportStrategy reportStrategy) {
        if (!(reportStrategy instanceof TimeSampleStrategy)) {
            return false;
        }
        Long last = mLastReportTime.get(name + "#" + methodName);
        return last == null || System.currentTimeMillis() - last >= ((TimeSampleStrategy) reportStrategy).getInterval();
    }

    @Override
    public void updateCache(String name, String methodName, boolean isReport) {
        if (isReport) {
            mLastReportTime.put(name + "#" + methodName, System.currentTimeMillis());
        }
    }
}
