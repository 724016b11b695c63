package com.meituan.mmp.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meituan.mmp.main.MMPEnvHelper;

/**
 * The MMP developer switches: set from the debug screen or the "com.meituan.mmp.lib.DEBUG_SWITCH" broadcast;
 * the switches that outlive the process are kept in the default preferences and read back by {@link #init()}.
 */
public final class DebugHelper {
    private static final String KEY_DEBUG = "mmp_debug";
    private static final String KEY_ENABLE_PRELOAD = "debug_enable_preload";
    private static final String KEY_MULTI_PROCESS = "mmp_debug_multi_process";
    private static final String KEY_NAVIGATE_IN_WIDGET = "mmp_debug_navigate_in_widget";
    private static final String KEY_IGNORE_WIDGET_API_FAIL = "mmp_debug_ignore_widget_api_fail";
    private static final String KEY_KEEP_CACHED_VERSION = "mmp_debug_keep_cached_version";
    private static final String KEY_USE_MT_WEB_VIEW = "mmp_debug_use_mt_webview";

    /** Debug mode of MMP (dev tools, extra checks). */
    public static volatile boolean mmpDebug;
    public static volatile boolean enablePreload = true;
    /** Page a widget opens when none is given. */
    public static volatile String widgetDefaultUrl;
    public static volatile boolean webViewDebuggingEnabled;
    public static volatile boolean debugWebView;
    public static volatile boolean debugV8;
    public static volatile boolean replaceMmpSdk;
    public static volatile boolean mapTypeOverridden;
    public static volatile boolean forceSameLayerErrorDowngrade;
    public static volatile boolean navigateInWidget;
    public static volatile boolean ignoreWidgetApiFail;
    public static volatile boolean keepCachedVersion;
    private static volatile int multiProcessMode;
    private static volatile Boolean useMtWebView;

    private DebugHelper() {
    }

    private static SharedPreferences prefs() {
        Context context = MMPEnvHelper.getContext();
        return context != null ? PreferenceManager.getDefaultSharedPreferences(context) : null;
    }

    /** Reads the kept switches back. */
    public static void init() {
        SharedPreferences p = prefs();
        if (p == null) {
            return;
        }
        mmpDebug = p.getBoolean(KEY_DEBUG, mmpDebug);
        enablePreload = p.getBoolean(KEY_ENABLE_PRELOAD, enablePreload);
        multiProcessMode = p.getInt(KEY_MULTI_PROCESS, multiProcessMode);
        navigateInWidget = p.getBoolean(KEY_NAVIGATE_IN_WIDGET, navigateInWidget);
        ignoreWidgetApiFail = p.getBoolean(KEY_IGNORE_WIDGET_API_FAIL, ignoreWidgetApiFail);
        keepCachedVersion = p.getBoolean(KEY_KEEP_CACHED_VERSION, keepCachedVersion);
        if (p.contains(KEY_USE_MT_WEB_VIEW)) {
            useMtWebView = p.getBoolean(KEY_USE_MT_WEB_VIEW, false);
        }
    }

    public static boolean isDebug() {
        return mmpDebug;
    }

    /** Whether developer tools are on. */
    public static boolean isDebugEnabled() {
        return mmpDebug;
    }

    /** 0: the app's default, 1: programs run in their own process, 2: programs run in the main process. */
    public static int getMultiProcessMode() {
        return multiProcessMode;
    }

    public static void setMultiProcessMode(int mode) {
        multiProcessMode = mode;
        save(KEY_MULTI_PROCESS, mode);
    }

    /** Whether pages use the app's own web view kernel; null when not chosen. */
    public static Boolean getUseMtWebView() {
        return useMtWebView;
    }

    public static void setUseMtWebView(boolean use) {
        useMtWebView = use;
        save(KEY_USE_MT_WEB_VIEW, use);
    }

    public static void setNavigateInWidget(boolean navigate) {
        navigateInWidget = navigate;
        save(KEY_NAVIGATE_IN_WIDGET, navigate);
    }

    public static void setIgnoreWidgetApiFail(boolean ignore) {
        ignoreWidgetApiFail = ignore;
        save(KEY_IGNORE_WIDGET_API_FAIL, ignore);
    }

    public static void setKeepCachedVersion(boolean keep) {
        keepCachedVersion = keep;
        save(KEY_KEEP_CACHED_VERSION, keep);
    }

    private static void save(String key, boolean value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putBoolean(key, value).apply();
        }
    }

    private static void save(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt(key, value).apply();
        }
    }
}
