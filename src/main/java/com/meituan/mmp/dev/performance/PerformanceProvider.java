/*
 * Supplies the DevTools instance as one PerformanceManager, created on the first request and
 * returned again on every later call.
 */
package com.meituan.mmp.dev.performance;

import com.meituan.mmp.lib.devtools.DevTools;
import com.meituan.mmp.lib.devtools.IPerformanceManagerProvider;

public class PerformanceProvider implements IPerformanceManagerProvider {

    public PerformanceManager performanceManager;

    @Override
    public DevTools getPerformanceManager() {
        if (performanceManager == null) {
            performanceManager = new PerformanceManager();
        }
        return performanceManager;
    }
}
