package com.meituan.mtwebkit.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.HashSet;
import java.util.Set;

import unnamed.AppContextProvider;

/**
 * The settings of the MTWebView kernel: its remote switches (defaults until a config is applied),
 * the counters and process sets its start-up code keeps, stored in preferences, and the kernel
 * package that is installed. This build ships no MTWebView kernel package, so there is none:
 * pages use the system WebView.
 */
public final class MTWebViewConfigManager {

    private static final String PREFS = "mtwebview_config";
    private static final String KEY_PROCESS_SET = "webview_cache_processes";
    private static final String KEY_PROCESS_SET_LOW_FREQ = "webview_cache_processes_low_freq";
    private static final String KEY_CACHE_ENABLED = "webview_cache_enabled";
    private static final String KEY_CACHE_ENABLED_LOW_FREQ = "webview_cache_enabled_low_freq";
    private static final String BASE_URL = "https://mtwebview.examplecorp.example/";

    /** Out of 10000: how many page timing reports are sent. */
    private static volatile int timingSampleRate = 0;
    private static volatile boolean divaSwitchOn = false;
    private static volatile boolean useDivaDownload = false;
    private static volatile boolean webViewCacheConfigOn = false;
    /** Whether a switch of WebView kernel between sessions starts the cookies afresh. */
    private static volatile boolean sessionIsolationOn = false;
    private static final String KEY_LAST_WEBVIEW_TYPE = "last_webview_type";

    private MTWebViewConfigManager() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContextProvider.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The kernel package installed for MTWebView; null while none is (always here). */
    public static PackageInfo getPackageInfo() {
        return null;
    }

    public static PackageInfo O() {
        return getPackageInfo();
    }

    public static boolean isSessionIsolationOn() {
        return sessionIsolationOn;
    }

    /** The kernel the last web view was created with; "" when none is recorded. */
    public static String getLastWebViewType() {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(KEY_LAST_WEBVIEW_TYPE, "");
    }

    public static void setLastWebViewType(String type) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_LAST_WEBVIEW_TYPE, type).apply();
        }
    }

    /** Whether the kernel is fetched through the Diva resource loader. */
    public static boolean isUseDivaDownload() {
        return useDivaDownload;
    }

    public static boolean isDivaSwitchOn() {
        return divaSwitchOn;
    }

    /** Where the kernel's update checks go. */
    public static String getBaseUrl() {
        return BASE_URL;
    }

    /** The page timing report sample rate, out of 10000. */
    public static int Q() {
        return timingSampleRate;
    }

    /** The stored count under the key; 0 when none is stored. */
    public static int U(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null || key == null ? 0 : prefs.getInt(key, 0);
    }

    public static void x0(String key, int count) {
        SharedPreferences prefs = prefs();
        if (prefs != null && key != null) {
            prefs.edit().putInt(key, count).apply();
        }
    }

    /** Whether the remote config lets processes keep a WebView warm (the cache). */
    public static boolean C() {
        return webViewCacheConfigOn;
    }

    /** Turns the WebView cache on or off for the processes used often. */
    public static void h0(boolean enabled) {
        putBoolean(KEY_CACHE_ENABLED, enabled);
    }

    /** Turns the WebView cache on or off for the processes used seldom. */
    public static void j0(boolean enabled) {
        putBoolean(KEY_CACHE_ENABLED_LOW_FREQ, enabled);
    }

    public static boolean k() {
        return getBoolean(KEY_CACHE_ENABLED);
    }

    public static boolean m() {
        return getBoolean(KEY_CACHE_ENABLED_LOW_FREQ);
    }

    /** The processes used often that keep a WebView cache. */
    public static Set<String> j() {
        return getSet(KEY_PROCESS_SET);
    }

    public static Set<String> l() {
        return getSet(KEY_PROCESS_SET_LOW_FREQ);
    }

    public static void g0(Set<String> processes) {
        putSet(KEY_PROCESS_SET, processes);
    }

    public static void i0(Set<String> processes) {
        putSet(KEY_PROCESS_SET_LOW_FREQ, processes);
    }

    private static boolean getBoolean(String key) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(key, false);
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    /** A copy the caller may change; saving it back goes through the matching setter. */
    private static Set<String> getSet(String key) {
        SharedPreferences prefs = prefs();
        Set<String> stored = prefs == null ? null : prefs.getStringSet(key, null);
        return stored == null ? new HashSet<String>() : new HashSet<>(stored);
    }

    private static void putSet(String key, Set<String> value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putStringSet(key, value == null ? new HashSet<String>() : new HashSet<>(value)).apply();
        }
    }
}
