package com.meituan.msc.modules.engine;

import com.meituan.msc.config.RenderSwitches;

import java.util.Map;

/**
 * Rollback switches of the MSC container: each turns a newer behaviour off (or a fix on) when the remote
 * (horn) config handed to {@code getInstance().update(map)} names it; a switch no config names is off.
 */
public class MSCHornRollbackConfig {
    /**
     * The switches read as one object.
     */
    public static class Config {
        public boolean rollbackHalfDialog;
        public boolean fixMemoryLeakV2;
        public boolean fixHalfPageFinishingState;
        public boolean enableMSCDimensionReportToFFP;
        public boolean isRollbackImportScriptSupportCombo;
        public boolean enableURLMinBuildId;
        public boolean enableNewStagesDimension;
        public boolean enablePageStartSequenceFix;
    }

    /**
     * The config values, and the switches of {@link Config} as they stand after the last update.
     */
    public static class Instance extends RenderSwitches {
        private volatile Config config = read();
        public volatile boolean rollbackHalfDialog;
        public volatile boolean fixMemoryLeakV2;
        public volatile boolean fixHalfPageFinishingState;

        @Override
        public void update(Map<String, Object> map) {
            super.update(map);
            config = read();
            rollbackHalfDialog = config.rollbackHalfDialog;
            fixMemoryLeakV2 = config.fixMemoryLeakV2;
            fixHalfPageFinishingState = config.fixHalfPageFinishingState;
        }

        private Config read() {
            Config c = new Config();
            c.rollbackHalfDialog = isOn("rollbackHalfDialog");
            c.fixMemoryLeakV2 = isOn("fixMemoryLeakV2");
            c.fixHalfPageFinishingState = isOn("fixHalfPageFinishingState");
            c.enableMSCDimensionReportToFFP = isOn("enableMSCDimensionReportToFFP");
            c.isRollbackImportScriptSupportCombo = isOn("isRollbackImportScriptSupportCombo");
            c.enableURLMinBuildId = isOn("enableURLMinBuildId");
            c.enableNewStagesDimension = isOn("enableNewStagesDimension");
            c.enablePageStartSequenceFix = isOn("enablePageStartSequenceFix");
            return c;
        }

        public Config getConfig() {
            return config;
        }

        public Config c() {
            return config;
        }
    }

    private static final Instance INSTANCE = new Instance();

    public static Instance getInstance() {
        return INSTANCE;
    }

    public static Instance get() {
        return INSTANCE;
    }

    public static Instance C1() {
        return INSTANCE;
    }

    public static Config getConfig() {
        return INSTANCE.getConfig();
    }

    private static boolean on(String name) {
        return INSTANCE.isOn(name);
    }

    /**
     * The preload experiment group this device is in; none while the config names none.
     */
    public static String getPreloadExperimentGroup() {
        return INSTANCE.getString("preloadExperimentGroup", "");
    }

    public static boolean enableMultiCallbackRespond() {
        return on("enableMultiCallbackRespond");
    }

    public static boolean enableJsPerfInfoReport() {
        return on("enableJsPerfInfoReport");
    }

    public static boolean enableLoadingTimeoutReport() {
        return on("enableLoadingTimeoutReport");
    }

    public static boolean enableFeedbackFilterMark() {
        return on("enableFeedbackFilterMark");
    }

    public static boolean isRollbackLoadingColor() {
        return on("isRollbackLoadingColor");
    }

    public static boolean isPrefetchDedupEnabled() {
        return on("isPrefetchDedupEnabled");
    }

    public static boolean V1() {
        return on("V1");
    }

    public static boolean isRollbackErrorCode() {
        return on("isRollbackErrorCode");
    }

    public static boolean enableAsyncUrlRewriteInit() {
        return on("enableAsyncUrlRewriteInit");
    }

    public static boolean i0() {
        return on("i0");
    }

    public static boolean U0() {
        return on("U0");
    }

    public static boolean isRuntimeInfoEnabled() {
        return on("isRuntimeInfoEnabled");
    }

    public static boolean enableTotalEngineLimit() {
        return on("enableTotalEngineLimit");
    }

    public static boolean isReportPreloadMemoryEnabled() {
        return on("isReportPreloadMemoryEnabled");
    }

    public static boolean useControllerTags() {
        return on("useControllerTags");
    }

    public static boolean isPauseStateEnabled(String name) {
        return INSTANCE.isOn("isPauseStateEnabled", name, null);
    }

    public static boolean isPreCreateEnabled() {
        return on("isPreCreateEnabled");
    }

    public static Config j2() {
        return getConfig();
    }

    public static boolean enableServicePreInit() {
        return on("enableServicePreInit");
    }

    public static boolean rollbackPagePreloadLog() {
        return on("rollbackPagePreloadLog");
    }

    public static boolean P1() {
        return on("P1");
    }

    public static boolean y() {
        return on("y");
    }

    public static boolean isBitmapCheckEnabled() {
        return on("isBitmapCheckEnabled");
    }

    public static boolean J() {
        return on("J");
    }

    public static boolean isResourceWatermarkEnabled() {
        return on("isResourceWatermarkEnabled");
    }

    public static boolean P() {
        return on("P");
    }

    /**
     * The route maps of the programs whose pages are routed by experiment (config "H1": program id to its
     * page path mapping, experiment mapping and channel parameter); empty when no config names them.
     */
    public static Map<String, RouteAndABTestMap> H1() {
        Object value = INSTANCE.get("H1");
        if (value == null) {
            return java.util.Collections.emptyMap();
        }
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String json = value instanceof String ? (String) value : gson.toJson(value);
            Map<String, RouteAndABTestMap> maps = gson.fromJson(json,
                    new com.google.gson.reflect.TypeToken<Map<String, RouteAndABTestMap>>() { }.getType());
            return maps != null ? maps : java.util.Collections.<String, RouteAndABTestMap>emptyMap();
        } catch (RuntimeException e) {
            return java.util.Collections.emptyMap();
        }
    }

    public static boolean d1() {
        return on("d1");
    }

    public static boolean r0() {
        return on("r0");
    }

    public static boolean v() {
        return on("v");
    }

    public static boolean p1() {
        return on("p1");
    }

    public static boolean enableInstrumentLaunch() {
        return on("enableInstrumentLaunch");
    }

    public static boolean isRollbackAppRouteCheck() {
        return on("isRollbackAppRouteCheck");
    }

    public static boolean Y() {
        return on("Y");
    }

    public static boolean y1() {
        return on("y1");
    }

    public static boolean e1() {
        return on("e1");
    }

    public static boolean isNavBarContentCheckEnabled() {
        return on("isNavBarContentCheckEnabled");
    }

    public static boolean enableRouteInfoBind() {
        return on("enableRouteInfoBind");
    }

    public static boolean I0() {
        return on("I0");
    }

    public static boolean J0() {
        return on("J0");
    }

    public static boolean g0() {
        return on("g0");
    }
}
