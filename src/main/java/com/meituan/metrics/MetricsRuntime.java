/*
 * Holds process-wide metrics state in a lazily created singleton: a plugin manager, a map of
 * business tags and a cached install/upgrade classification. startPlugin passes a plugin through
 * the manager's filter, then initializes and starts it. addBizTags prefixes keys by module and
 * merges them into the shared map. checkVersionType compares the current version code with the one
 * saved in default SharedPreferences, saves the new one, and caches the answer. Every method
 * except the two getters first offers its call to PatchProxy, which may answer in its place.
 */
package com.meituan.metrics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class MetricsRuntime {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile MetricsRuntime instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile String TAG;
    /**
     * Null until checkVersionType runs; after that it holds NORMAL, FIRST_TIME_INSTALL,
     * FIRST_TIME_UPGRADE or FIRST_TIME_DEGRADE.
     */
    public String versionType;
    public boolean versionChecked;
    public PluginManager pluginManager;
    /**
     * Keys are already prefixed by addBizTags; getBizTags hands out this same map, not a copy.
     */
    public HashMap<String, String> bizTags;

    static {
        com.meituan.android.paladin.b.a(6191698904063633741L);
        TAG = "MetricsRuntime";
    }

    public MetricsRuntime() {
        // When PatchProxy.isSupport reports a redirect for this id, accessDispatch runs instead
        // and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13685002)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13685002);
            return;
        }
        // An empty anonymous subclass, so the manager behaves exactly as BasePluginManager.
        this.pluginManager = new BasePluginManager() {
        };
        this.bizTags = new HashMap<>();
    }

    public static MetricsRuntime getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4711046)) {
            return (MetricsRuntime) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4711046);
        }
        // The unlocked check avoids locking once the instance exists; the second check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (MetricsRuntime.class) {
                if (instance == null) {
                    instance = new MetricsRuntime();
                }
            }
        }
        return instance;
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public boolean startPlugin(Plugin plugin, PluginConfig config) {
        if (PatchProxy.isSupport(new Object[]{plugin, config}, this, changeQuickRedirect, 14624544)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{plugin, config}, this, changeQuickRedirect, 14624544);
        }
        // Returns false without initializing anything if either argument is null, the manager has
        // no filter, or the filter declines the plugin.
        if (plugin == null || config == null || this.pluginManager.getPluginFilter() == null || !this.pluginManager.getPluginFilter().accept(plugin)) {
            return false;
        }
        // The result is whatever start() returns; an exception from init or start is logged and
        // reported as false.
        try {
            // A config already registered for this plugin takes precedence over the one passed in
            return (this.pluginManager.getPluginConfigs() == null || this.pluginManager.getPluginConfigs().get(plugin) == null)
                    ? plugin.init(config.getParams()).start()
                    : plugin.init(this.pluginManager.getPluginConfigs().get(plugin).getParams()).start();
        } catch (Exception e) {
            XLog.e(TAG, "Failed to start plugin");
            return false;
        }
    }

    /**
     * SOURCE retention keeps this only in source, so nothing checks the tag value at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Module {
    }

    public void addBizTags(@Module String tag, HashMap<String, String> tags) {
        if (PatchProxy.isSupport(new Object[]{tag, tags}, this, changeQuickRedirect, 2809444)) {
            PatchProxy.accessDispatch(new Object[]{tag, tags}, this, changeQuickRedirect, 2809444);
            return;
        }
        // Null or empty tags leave bizTags untouched.
        if (tags == null || tags.isEmpty()) {
            return;
        }
        // Example: tag "net" with {"host": "a"} stores "bizTag-net-host" -> "a"; putAll overwrites
        // an existing entry with the same key.
        HashMap<String, String> tagsRelative = new HashMap<>();
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            tagsRelative.put("bizTag-" + tag + "-" + entry.getKey(), entry.getValue());
        }
        this.bizTags.putAll(tagsRelative);
    }

    public HashMap<String, String> getBizTags() {
        return bizTags;
    }

    public String checkVersionType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12132575)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12132575);
        }
        if (this.versionChecked) {
            return this.versionType;
        }
        // Stays NORMAL if the package lookup throws NameNotFoundException.
        this.versionType = "NORMAL";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int curVersionCode = packageInfo.versionCode;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A stored value of -1 means no version code has been saved yet in these preferences.
            int lastVersionCode = preferences.getInt("versionCode", -1);
            if (lastVersionCode == -1) {
                this.versionType = "FIRST_TIME_INSTALL";
            } else {
                // Example: stored 5 and current 7 gives FIRST_TIME_UPGRADE; stored 7 and current 5
                // gives FIRST_TIME_DEGRADE.
                if (curVersionCode == lastVersionCode) {
                    this.versionType = "NORMAL";
                } else if (curVersionCode > lastVersionCode) {
                    this.versionType = "FIRST_TIME_UPGRADE";
                } else {
                    this.versionType = "FIRST_TIME_DEGRADE";
                }
            }
            // Saving the current code means a later launch with the same code reads NORMAL.
            preferences.edit().putInt("versionCode", curVersionCode).commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Set even after a failed lookup, so the check is not retried in this process.
        this.versionChecked = true;
        return this.versionType;
    }
}
