/*
 * Registers four stage-timing settings under one Horn key with MRNFeatureConfigManager and answers
 * whether timing should be recorded for a given bundle. Building the shared INSTANCE performs the
 * registration, and the getters read values back by key from MRNFeatureConfigManager.INSTANCE.
 * Each per-action check needs both the global boolean switch and the bundle name appearing in that
 * action's whitelist, while enableTimingTracker reads the switch alone.
 */
package com.meituan.android.mrn.config.horn;

import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;
import com.meituan.android.paladin.b;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class MRNBridgeTimingTrackerHornConfig {

    public static final String HORN_KEY_BridgeTimingTracker = "mrn_bridge_timing_tracker_android";

    // 在这里新增配置字段名
    public static final String KEY_OPENURL_WHITELIST = "openUrlWhiteList";
    public static final String KEY_SETRESULT_WHITELIST = "setResultWhiteList";
    public static final String KEY_ONACTIVITYRESULT_WHITELIST = "onActivityResultWhiteList";
    public static final String KEY_ENABLE_TIMING_TRACKER = "enableTimingTracker";

    static {
        b.a(-4371355349200826138L);
    }

    /**
     * Created during class initialization, which runs the constructor and so registers every key
     * before any getter on this instance can be called.
     */
    public static MRNBridgeTimingTrackerHornConfig INSTANCE = new MRNBridgeTimingTrackerHornConfig();

    public MRNBridgeTimingTrackerHornConfig() {
        // One options object, with validWhenRelaunch turned off, is shared by all four
        // registrations.
        ConfigOptions options = getOptions();
        // Each whitelist defaults to a one-element list holding a single bundle name; the raw
        // ArrayList class is the type recorded for the value.
        registerKey(KEY_OPENURL_WHITELIST, ArrayList.class, new ArrayList<String>(Collections.singleton("rn_hotel_hotelchannel-homepage")), "openUrl 开启分阶段耗时打点", options);
        registerKey(KEY_SETRESULT_WHITELIST, ArrayList.class, new ArrayList<String>(Collections.singleton("rn_hotel_hotel-city")), "setResult 开启分阶段耗时打点", options);
        registerKey(KEY_ONACTIVITYRESULT_WHITELIST, ArrayList.class, new ArrayList<String>(Collections.singleton("rn_hotel_hotelchannel-homepage")), "onActivityResult 开启分阶段耗时打点", options);
        registerKey(KEY_ENABLE_TIMING_TRACKER, Boolean.class, true, "开启分阶段耗时打点", options);
    }

    // 注册key的方法
    private void registerKey(String key, Type type, Object value, String note, ConfigOptions options) {
        // Binds every key to HORN_KEY_BridgeTimingTracker, so all four values come from the same
        // remote config entry.
        MRNFeatureConfigManager.registerKey(key, type, value, HORN_KEY_BridgeTimingTracker, note, options);
    }

    public boolean enableTimingTrackerOpenUrl(String bundleName) {
        // The && short-circuits on the global switch, so with it off the whitelist is not read at
        // all; the casts rely on the stored values keeping the registered Boolean and ArrayList
        // types.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_TIMING_TRACKER) && ((ArrayList) MRNFeatureConfigManager.INSTANCE.getValue(KEY_OPENURL_WHITELIST)).contains(bundleName);
    }

    public boolean enableTimingTrackerSetResult(String bundleName) {
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_TIMING_TRACKER) && ((ArrayList) MRNFeatureConfigManager.INSTANCE.getValue(KEY_SETRESULT_WHITELIST)).contains(bundleName);
    }

    public boolean enableTimingTrackerOnActivityResult(String bundleName) {
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_TIMING_TRACKER) && ((ArrayList) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ONACTIVITYRESULT_WHITELIST)).contains(bundleName);
    }

    public boolean enableTimingTracker() {
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_TIMING_TRACKER);
    }

    private ConfigOptions getOptions() {
        // Starts from ConfigManager's default options and changes only validWhenRelaunch.
        ConfigOptions options = ConfigManager.getDefaultOptions();
        options.validWhenRelaunch = false;
        return options;
    }
}
