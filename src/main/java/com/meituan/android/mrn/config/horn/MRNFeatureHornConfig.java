package com.meituan.android.mrn.config.horn;

import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;

import java.lang.reflect.Type;

public class MRNFeatureHornConfig {

    public static final String HORN_KEY = "mrn_feature_config_android";
    public static final String KEY_ENABLE_ENGINE_PRELOAD_SPLIT = "enable_engine_preload_split";
    public static final String KEY_ENABLE_LISTEN_CREATE_VIEW = "enable_listen_create_view";
    public static final String KEY_ENABLE_V8_GC_WHEN_PAGE_EXIT = "enable_v8_gc_when_page_exit";

    public static final MRNFeatureHornConfig INSTANCE = new MRNFeatureHornConfig();

    public MRNFeatureHornConfig() {
        ConfigOptions options = ConfigManager.getDefaultOptions();
        if (MRNCommonConfig.getInstance().enableOptHorn()) {
            options.validWhenRelaunch = false;
        }
        registerKey(KEY_ENABLE_ENGINE_PRELOAD_SPLIT, boolean.class, false, "引擎预加载是否拆分", options);
        registerKey(KEY_ENABLE_LISTEN_CREATE_VIEW, boolean.class, false, "是否监听创建 View", options);
        registerKey(KEY_ENABLE_V8_GC_WHEN_PAGE_EXIT, boolean.class, false, "页面退出时是否触发 V8 GC", options);
    }

    private void registerKey(String key, Type type, Object defaultValue, String description, ConfigOptions options) {
        MRNFeatureConfigManager.registerKey(key, type, defaultValue, HORN_KEY, description, options);
    }

    public boolean enableEnginePreloadSplit() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_ENGINE_PRELOAD_SPLIT);
    }

    public boolean enableListenCreateView() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_LISTEN_CREATE_VIEW);
    }

    public boolean isEnableV8GCWhenPageExit() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_V8_GC_WHEN_PAGE_EXIT);
    }

    public int getCreatePrepareBridgeDelay() {
        return com.meituan.android.mrn.config.MRNFeatureHornConfig.getCreatePrepareBridgeDelay();
    }

    public int getEvaUpdateTimeInterval() {
        return com.meituan.android.mrn.config.MRNFeatureHornConfig.getEvaUpdateTimeInterval();
    }

    public boolean needToCreateCodeCacheWhenBundleInstall(String bundleName) {
        return com.meituan.android.mrn.config.MRNFeatureHornConfig.needToCreateCodeCacheWhenBundleInstall(bundleName);
    }
}
