package com.sankuai.xm.extend;

/**
 * The host app's reporter of the long connection's traffic (bytes up and down).
 */
public interface IDataReportTraffic {
    void logLcTrafficStaticsEvent(long first, long second);
}
