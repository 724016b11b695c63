package com.meituan.msc.config;

import java.util.Map;

/**
 * Which render reports and metrics are sent, and at what level. Values come from the remote config handed to
 * {@link RenderSwitches#update(Map)}; a report no config names is off.
 */
public class MSCRenderReportsConfig {
    private static final RenderSwitches INSTANCE = new RenderSwitches();

    public static RenderSwitches getInstance() {
        return INSTANCE;
    }

    private static boolean on(String name) {
        return INSTANCE.isOn(name);
    }

    public static int getReportLevel() {
        return (int) INSTANCE.getLong("getReportLevel", 0);
    }

    public static boolean isIgnorePositionedInMeasureLoop() {
        return on("isIgnorePositionedInMeasureLoop");
    }

    public static boolean isFirstPaintReportEnabled() {
        return on("isFirstPaintReportEnabled");
    }

    public static boolean isPerfMonitorEnabled() {
        return on("isPerfMonitorEnabled");
    }

    public static boolean isMetricEnabled(String metric) {
        return INSTANCE.isOn("isMetricEnabled", metric, null);
    }

    public static boolean isReportFromPageInfoEnabled() {
        return on("isReportFromPageInfoEnabled");
    }

    public static boolean isFFPReportEnabled() {
        return on("isFFPReportEnabled");
    }

    public static int getTraceLevel() {
        return (int) INSTANCE.getLong("getTraceLevel", 0);
    }

    public static boolean s(String reportName) {
        return INSTANCE.isOn("s", reportName, null);
    }
}
