package com.sankuai.xm.monitor.report.sample;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts skipped calls per name and method since the last report.
 */
public class CountSampleReportHandler implements ISampleReportHandler {

    private ConcurrentHashMap<String, HashMap<String, Integer>> mMapConcurrentHashMap;

    public CountSampleReportHandler(){
        mMapConcurrentHashMap = new ConcurrentHashMap<>();
    }

    @Override
    public boolean isReport(String name, String methodName, ISampleReportStrategy reportStrategy) {
        if (reportStrategy instanceof CountSampleStrategy) {
            CountSampleStrategy sampleStrategy = (CountSampleStrategy) reportStrategy;
            HashMap<String, Integer> stringIntegerHashMap = mMapConcurrentHashMap.get(name);
            if (stringIntegerHashMap != null) {
                Integer count = stringIntegerHashMap.get(methodName);
                // An unseen method under a known name reports at once. With threshold 10, a count
                // of 10 reports (11 > 10) and 9 does not.
                if (count == null || count + 1 > sampleStrategy.getCount()) {
                    return true;
                }
                return false;
            } else {
                // The first call for a name never reports.
                return false;
            }
        }
        return false;
    }

    @Override
    public void updateCache(String name, String methodName, boolean isReport) {
        HashMap<String, Integer> stringIntegerHashMap = mMapConcurrentHashMap.get(name);
        if (stringIntegerHashMap != null) {
            Integer count = stringIntegerHashMap.get(methodName);
            // A report resets the count to 0, and a skipped call adds one.
            stringIntegerHashMap.put(methodName, isReport ? 0 : count == null ? 1 : count + 1);
        } else {
            HashMap<String, Integer> methodMap = new HashMap<>();
            methodMap.put(methodName, isReport ? 0 : 1);
            mMapConcurrentHashMap.put(name, methodMap);
        }
    }
}
