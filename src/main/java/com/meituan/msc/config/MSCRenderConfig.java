package com.meituan.msc.config;

import java.util.Map;

/**
 * Render switches and settings of the whole renderer (not per page). Values come from the remote config handed
 * to {@link RenderSwitches#update(Map)}; a switch no config names is off, a setting takes its default.
 */
public class MSCRenderConfig {
    /**
     * Rollback switches of the rendering cache, as one object.
     */
    public static class Config {
        public boolean rollbackRCMV;
        public boolean rollbackRCAppendTagToLX;
    }

    private static final Instance INSTANCE = new Instance();

    public static class Instance extends RenderSwitches {
        public Config getConfig() {
            Config config = new Config();
            config.rollbackRCMV = isOn("rollbackRCMV");
            config.rollbackRCAppendTagToLX = isOn("rollbackRCAppendTagToLX");
            return config;
        }
    }

    public static Instance getInstance() {
        return INSTANCE;
    }

    private static boolean on(String name) {
        return INSTANCE.isOn(name);
    }

    /**
     * Re-reads nothing by itself: values change only when the remote config is handed to update.
     */
    public static void refreshConfig() {
    }

    public static boolean enableLazyLoadItemLayoutParams() {
        return on("enableLazyLoadItemLayoutParams");
    }

    public static boolean isEagerBackgroundEnabled() {
        return on("isEagerBackgroundEnabled");
    }

    public static boolean N0() {
        return on("N0");
    }

    public static boolean E() {
        return on("E");
    }

    public static boolean I() {
        return on("I");
    }

    public static boolean isPerfTraceEnabled() {
        return on("isPerfTraceEnabled");
    }

    public static boolean isCreateViewTraceEnabled() {
        return on("isCreateViewTraceEnabled");
    }

    public static boolean isTextViewCacheEnabled() {
        return on("isTextViewCacheEnabled");
    }

    public static boolean isRefreshAnimationEnabled() {
        return on("isRefreshAnimationEnabled");
    }

    public static boolean enableSwiperItemRelayout() {
        return on("enableSwiperItemRelayout");
    }

    public static boolean isRenderingCacheSingleInstance() {
        return on("isRenderingCacheSingleInstance");
    }

    public static long getRenderingCacheTimeout() {
        return INSTANCE.getLong("getRenderingCacheTimeout", 0);
    }

    public static int getBlinkThreadPriority() {
        return (int) INSTANCE.getLong("getBlinkThreadPriority", 0);
    }

    public static boolean isTextMeasureOptimizeEnabled() {
        return on("isTextMeasureOptimizeEnabled");
    }

    public static boolean isTextMeasureOptimizePage(String appId, String pagePath) {
        return INSTANCE.isOn("isTextMeasureOptimizePage", appId, pagePath);
    }

    /** Whether text measure optimizing is off on this ROM (named, or named with its version "name:version"). */
    public static boolean isTextMeasureOptimizeBlockedRom(String romName, String romVersion) {
        return INSTANCE.isOn("textMeasureOptimizeBlockedRoms", romName, romName + ":" + romVersion);
    }

    /** The shortest time (ms) a rendering cache load is kept for, as the Blink cache document takes it. */
    public static int getBlinkConfig() {
        return (int) INSTANCE.getLong("blinkMinLoadDuration", 0);
    }

    public static boolean isFontScalingDisabled(String appId, String pagePath) {
        return INSTANCE.isOn("isFontScalingDisabled", appId, pagePath);
    }

    public static boolean isLazyLoadBdcBugFixEnabled(String appId) {
        return INSTANCE.isOn("isLazyLoadBdcBugFixEnabled", appId, null);
    }

    public static boolean isImagePatchDelayEnabled(String appId, String pagePath) {
        return INSTANCE.isOn("isImagePatchDelayEnabled", appId, pagePath);
    }

    public static boolean isSwiperMultipleEnabled(String appId, String pagePath) {
        return INSTANCE.isOn("isSwiperMultipleEnabled", appId, pagePath);
    }

    public static boolean isRListUpdateEnabled(String appId, String pagePath) {
        return INSTANCE.isOn("isRListUpdateEnabled", appId, pagePath);
    }

    public static boolean isTouchEventInterceptAllowed(String appId, String pagePath) {
        return INSTANCE.isOn("isTouchEventInterceptAllowed", appId, pagePath);
    }

    public static boolean isRefreshFixEnabled(String appId, String pagePath) {
        return INSTANCE.isOn("isRefreshFixEnabled", appId, pagePath);
    }

    public static boolean isLazyLoadLeakFixEnabled(String appId, String pagePath) {
        return INSTANCE.isOn("isLazyLoadLeakFixEnabled", appId, pagePath);
    }

    public static boolean isLazyLoadScrollTopFixEnabled(String appId, String pagePath) {
        return INSTANCE.isOn("isLazyLoadScrollTopFixEnabled", appId, pagePath);
    }

    public static boolean isUnregisterLifecycleCallbacksEnabled() {
        return on("isUnregisterLifecycleCallbacksEnabled");
    }

    public static boolean isLateInitEnabled() {
        return on("isLateInitEnabled");
    }

    public static boolean isTextShadowWarmupEnabled() {
        return on("isTextShadowWarmupEnabled");
    }

    public static boolean isBlinkEnabled() {
        return on("isBlinkEnabled");
    }

    public static boolean isFindViewByPathEnabled() {
        return on("isFindViewByPathEnabled");
    }

    public static long getRenderingCacheElapsedThreshold() {
        return INSTANCE.getLong("getRenderingCacheElapsedThreshold", 0);
    }

    public static boolean isRenderingCacheViewDisabled() {
        return on("isRenderingCacheViewDisabled");
    }

    public static boolean isRenderingCacheReuseOnly() {
        return on("isRenderingCacheReuseOnly");
    }

    /** Whether the native renderer is set up synchronously when the library starts. */
    public static boolean getRendererConfig() {
        return on("rendererSyncInit");
    }

    /** Whether the native renderer starts with its optional features. */
    public static boolean getRendererOptions() {
        return on("rendererOptionalFeatures");
    }

    /** The settings the CSS library is set up with: its config, options, flags and extras, as the remote config names them. */
    public static String getCssLibConfig() {
        return INSTANCE.getString("cssLibConfig", "");
    }

    public static String getCssLibOptions() {
        return INSTANCE.getString("cssLibOptions", "");
    }

    public static long getCssLibFlags() {
        return INSTANCE.getLong("cssLibFlags", 0);
    }

    public static String getCssLibExtras() {
        return INSTANCE.getString("cssLibExtras", "");
    }

    public static boolean isCssPreParseInSubThread() {
        return on("isCssPreParseInSubThread");
    }

    public static boolean isRenderingCacheBridgeDisabled() {
        return on("isRenderingCacheBridgeDisabled");
    }

    public static boolean enableGradientLengthPositions() {
        return on("enableGradientLengthPositions");
    }

    public static boolean B0() {
        return on("B0");
    }

    public static boolean E0() {
        return on("E0");
    }

    public static boolean x() {
        return on("x");
    }

    public static boolean isInnerBlockViewEnabled() {
        return on("isInnerBlockViewEnabled");
    }

    public static boolean G0() {
        return on("G0");
    }

    public static boolean enableNewRenderingCacheCheck() {
        return on("enableNewRenderingCacheCheck");
    }

    public static boolean V() {
        return on("V");
    }

    public static boolean w0() {
        return on("w0");
    }

    public static boolean isWxsCascadeEnabled() {
        return on("isWxsCascadeEnabled");
    }

    public static boolean isAsyncSetStyleEnabled() {
        return on("isAsyncSetStyleEnabled");
    }

    public static boolean z0() {
        return on("z0");
    }

    public static boolean isReportDisabled() {
        return on("isReportDisabled");
    }

    public static boolean u0() {
        return on("u0");
    }

    /** Whether the native renderer starts with its rendering-cache support (the renderer's own default: on). */
    public static boolean getRendererNativeConfig() {
        return true;
    }

    /** The flag the rendering-cache replay starts the native renderer with (the same switch). */
    public static boolean getRendererInitFlag() {
        return getRendererNativeConfig();
    }
}
