package com.meituan.msc.modules.preload;

import com.meituan.msc.config.RenderSwitches;

import java.util.Map;

/**
 * Preload switches and limits of the MSC container, from the remote (horn) config handed to
 * {@code getInstance().update(map)}. A switch no config names is off, and the preload limit is 0, so nothing
 * is preloaded until the config allows it.
 */
public class MSCHornPreloadConfig {
    /**
     * The limits read as one object.
     */
    public static class Config {
        public int preloadAppLimitCount;
    }

    public static class Instance extends RenderSwitches {
        private volatile Config config = read();

        @Override
        public void update(Map<String, Object> map) {
            super.update(map);
            config = read();
        }

        private Config read() {
            Config c = new Config();
            c.preloadAppLimitCount = (int) getLong("preloadAppLimitCount", 0);
            return c;
        }

        public Config getConfig() {
            return config;
        }

        /**
         * Whether preloading is turned off for the app (named in the "preloadDisabledApps" list).
         */
        public boolean isPreloadDisabled(String appId) {
            return isOn("preloadDisabledApps", appId, null);
        }
    }

    private static final Instance INSTANCE = new Instance();

    public static Instance getInstance() {
        return INSTANCE;
    }

    private static boolean on(String name) {
        return INSTANCE.isOn(name);
    }

    public static boolean isInBizPreloadList(String appId) {
        return INSTANCE.isOn("bizPreloadList", appId, null);
    }

    public static boolean L() {
        return on("L");
    }

    public static boolean enableSegmentPreloadReport() {
        return on("enableSegmentPreloadReport");
    }

    public static boolean enableWebViewPreload() {
        return on("enableWebViewPreload");
    }

    public static boolean isBasePreloadEnabled() {
        return on("isBasePreloadEnabled");
    }

    public static boolean isCacheWebViewEnabled() {
        return on("isCacheWebViewEnabled");
    }

    public static boolean isDestroyCssEnabled() {
        return on("isDestroyCssEnabled");
    }

    public static boolean isInjectBaseInfoEnabled() {
        return on("isInjectBaseInfoEnabled");
    }

    public static boolean isPreloadEnabled() {
        return on("isPreloadEnabled");
    }

    public static boolean preParseCssInSubThread() {
        return on("preParseCssInSubThread");
    }
}
