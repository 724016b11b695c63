package com.sankuai.meituan.abtestv2;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ABTestConfig;

/**
 * Holds the experiment strategies this device is in, by experiment key. A key that no strategy
 * was received for is in no experiment: getStrategy gives null and callers use their defaults.
 */
public class ABTestManager {
    private static volatile ABTestManager sInstance;

    private final Map<String, ABTestConfig> mStrategies = new ConcurrentHashMap<>();

    private ABTestManager() {
    }

    public static ABTestManager getInstance(Context context) {
        return getInstance();
    }

    public static ABTestManager getInstance() {
        if (sInstance == null) {
            synchronized (ABTestManager.class) {
                if (sInstance == null) {
                    sInstance = new ABTestManager();
                }
            }
        }
        return sInstance;
    }

    public ABTestConfig getStrategy(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return mStrategies.get(key);
    }

    /** The strategy of key: the same as getStrategy. */
    public ABTestConfig getConfig(String key) {
        return getStrategy(key);
    }

    /** The group this device is in for the experiment key, or null when it is in none. */
    public String getExpressionValue(String key) {
        ABTestConfig config = getStrategy(key);
        return config == null ? null : config.groupName;
    }

    /**
     * The strategy of an experiment that a mini program takes part in. Such an experiment is kept
     * under its key qualified by the app id; withoutAppId (keys ending in "_no_app_id") looks the
     * plain key up.
     */
    public ABTestConfig getABConfig(String key, String appId, boolean withoutAppId) {
        if (withoutAppId || TextUtils.isEmpty(appId)) {
            return getStrategy(key);
        }
        return getStrategy(key + "_" + appId);
    }

    /**
     * Whether this device is in an experiment group ("shiyanzu...") of an MSC arena experiment
     * area: the app's own experiment "ab_arena_msc_<area>_<appId>" first, else, when that has no
     * group, the area's common one "ab_arena_msc_<area>".
     */
    public boolean isShiyanzuEnabled(String area, String appId) {
        if (TextUtils.isEmpty(area)) {
            return false;
        }
        String group = null;
        if (!TextUtils.isEmpty(appId)) {
            ABTestConfig config = getStrategy("ab_arena_msc_" + area + "_" + appId);
            group = config == null ? null : config.groupName;
        }
        if (TextUtils.isEmpty(group)) {
            ABTestConfig config = getStrategy("ab_arena_msc_" + area);
            group = config == null ? null : config.groupName;
        }
        return group != null && group.startsWith("shiyanzu");
    }
}
