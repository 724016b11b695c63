/*
 * Reports one performance sample: its type, total time, execution time and extra string fields.
 */
package com.dianping.picassocontroller.monitor;

import java.util.HashMap;

public interface PerformanceMonitor {
    public void reportPerformance(String type, long totalTime, long execTime, HashMap<String, String> otherInfo);

}
