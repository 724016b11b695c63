package com.sankuai.xm.monitor.report.sample;

import com.sankuai.xm.monitor.MonitorSDKUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * Sends a monitor event only when one of the given sampling strategies lets it through, so events
 * that fire very often are reported now and then instead of every time.
 */
public class SampleReport {

    private static final Map<SampleType, ISampleReportHandler> sHandlers = new EnumMap<>(SampleType.class);

    static {
        sHandlers.put(SampleType.FIRST, new FirstSampleReportHandler());
        sHandlers.put(SampleType.TIME, new TimeSampleReportHandler());
        sHandlers.put(SampleType.COUNT, new CountSampleReportHandler());
    }

    /**
     * Reports info under name when any strategy allows it; every strategy's handler then records
     * the call. realTime sends the event on the real-time channel.
     */
    public static synchronized boolean logSampleReport(String name, String methodName, Map<String, Object> info,
                                                       boolean realTime, ISampleReportStrategy... strategies) {
        boolean report = false;
        if (strategies == null || strategies.length == 0) {
            report = true;
        } else {
            for (ISampleReportStrategy strategy : strategies) {
                ISampleReportHandler handler = strategy == null ? null : sHandlers.get(strategy.type());
                if (handler != null && handler.isReport(name, methodName, strategy)) {
                    report = true;
                    break;
                }
            }
        }
        if (report) {
            if (realTime) {
                MonitorSDKUtils.logRealTimeEvent(name, info);
            } else {
                MonitorSDKUtils.logEvent(name, info);
            }
        }
        if (strategies != null) {
            for (ISampleReportStrategy strategy : strategies) {
                ISampleReportHandler handler = strategy == null ? null : sHandlers.get(strategy.type());
                if (handler != null) {
                    handler.updateCache(name, methodName, report);
                }
            }
        }
        return report;
    }
}
