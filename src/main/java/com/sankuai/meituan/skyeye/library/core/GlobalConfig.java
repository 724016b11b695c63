/*
 * Keeps process-wide static settings for the monitoring library (application, config object,
 * product name, enabled and debug flags, property map) and exposes them through static getters.
 * Event and metric reports are forwarded to a monitor that is created on first use. The app id
 * comes from an optional provider that falls back to the current activity name, and then to the
 * literal "NONE".
 */
package com.sankuai.meituan.skyeye.library.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountInfo3;
import unnamed.AppForegroundTracker;

/**
 * 全局配置
 */
public final class GlobalConfig {

    static class AppIdProvider {
        public static String appId = "";

        /**
         * A non-empty static appId wins. For a null or empty appId the tracker's current activity
         * name is returned, which may itself be null or empty.
         */
        public String resolveAppId() {
            if (TextUtils.isEmpty(appId)) {
                return AppForegroundTracker.currentActivityName;
            } else {
                return appId;
            }
        }
    }

    public static ISkyeyeMonitor getMonitor() {
        // Double-checked locking is only sound because monitor is volatile, so other threads never
        // see a partly built SkyeyeMonitorImpl.
        if (monitor == null) {
            synchronized (GlobalConfig.class) {
                if (monitor == null) {
                    monitor = new SkyeyeMonitorImpl();
                }
            }
        }
        return monitor;
    }

    public static synchronized String getAppId() {
        // Returns "NONE" when no provider is set or it resolves to null. An empty activity name
        // passes through as an empty string.
        if (cacheManager != null && cacheManager.resolveAppId() != null) {
            return cacheManager.resolveAppId();
        }
        return "NONE";
    }

    public static void reportEvent(String method, String type, String name, String event, Map data) {
        getMonitor().reportEvent(method, type, name, event, data);
    }

    public static void reportMetrics(String event, String name, String type, Map data) {
        getMonitor().reportMetrics(event, name, type, data);
    }

    public static Context getApplicationContext() {
        return application;
    }

    public static AccountInfo3 getConfig() {
        return config;
    }

    public static String getProductName() {
        return productName;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    static {
        com.meituan.android.paladin.a.c(1236883486451014521L);
    }

    /**
     * Gates the console logging in ReportCacheManager.
     */
    public static boolean debugEnabled = false;
    public static Application application;
    public static AccountInfo3 config;
    public static AppIdProvider cacheManager;
    public static volatile ISkyeyeMonitor monitor;
    public static String productName = "skyeye_product_android";

    /**
     * Volatile so a change is seen across threads. While false, RuleManager.matchRule answers true
     * without loading any rules.
     */
    public static volatile boolean enabled = false;

    public static HashMap<String, Object> properties = new HashMap<String, Object>();
}
