package com.sankuai.xm.monitor.report.sample;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers which name and method have been reported.
 */
public class FirstSampleReportHandler implements ISampleReportHandler {

    private final Set<String> mReported = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    @Override
    public boolean isReport(String name, String methodName, ISampleReportStrategy reportStrategy) {
        return reportStrategy instanceof FirstSampleStrategy && !mReported.contains(name + "#" + methodName);
    }

    @Override
    public void updateCache(String name, String methodName, boolean isReport) {
        if (isReport) {
            mReported.add(name + "#" + methodName);
        }
    }
}
