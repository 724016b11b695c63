package com.meituan.android.mrn.config.horn;

import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;

import java.lang.reflect.Type;

/**
 * MRN预加载配置
 */
public class MRNPreLoadHornConfig {

    public static final String HORN_KEY = "mrn_preload_config_android";
    public static final String KEY_ENABLE_NEW_PRELOAD_FRAMEWORK = "enableNewPreloadFramework";

    public static MRNPreLoadHornConfig INSTANCE;

    static {
        INSTANCE = new MRNPreLoadHornConfig();
    }

    public MRNPreLoadHornConfig() {
        ConfigOptions configOptions = getOptions();
        // Off until the HORN_KEY config turns the new framework on.
        registerKey(KEY_ENABLE_NEW_PRELOAD_FRAMEWORK, boolean.class, false, "是否切换到新预加载框架", configOptions);
    }

    private ConfigOptions getOptions() {
        ConfigOptions options = ConfigManager.getDefaultOptions();
        //由MRNCommonConfig控制是否启用Horn优化
        if (MRNCommonConfig.getInstance().enableOptHorn()) {
            options.validWhenRelaunch = false;
        }
        return options;
    }

    private void registerKey(String key, Type type, Object defaultValue, String description, ConfigOptions options) {
        MRNFeatureConfigManager.registerKey(key, type, defaultValue, HORN_KEY, description, options);
    }

    public boolean enableNewPreloadFramework() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_NEW_PRELOAD_FRAMEWORK);
    }
}
