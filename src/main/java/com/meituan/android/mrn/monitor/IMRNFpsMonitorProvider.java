package com.meituan.android.mrn.monitor;

/**
 * 提供 {@link MRNFpsMonitor} 接口
 */
public interface IMRNFpsMonitorProvider {

    /**
     * Only an accessor; no rule on creating or reusing the monitor is set here.
     */
    MRNFpsMonitor getMRNFpsMonitor();
}
