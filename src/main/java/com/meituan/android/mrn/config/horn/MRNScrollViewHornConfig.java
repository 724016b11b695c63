/*
 * Registers one boolean switch, should_report (default true), under the Horn key held in HORN_KEY,
 * and reads it back through MRNFeatureConfigManager. Registration runs in the constructor, which
 * the static initializer calls once at class load, before shouldReport is used on INSTANCE.
 */
package com.meituan.android.mrn.config.horn;

import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;

import java.lang.reflect.Type;

/**
 * MRNScrollView配置
 */
public class MRNScrollViewHornConfig {

    public static final String HORN_KEY = "mrn_flatlist_report_config_android";
    public static final String KEY_SHOULD_REPORT = "should_report";

    public static MRNScrollViewHornConfig INSTANCE;

    static {
        INSTANCE = new MRNScrollViewHornConfig();
    }

    public MRNScrollViewHornConfig() {
        ConfigOptions configOptions = getOptions();
        registerKey(KEY_SHOULD_REPORT, boolean.class, true, "是否采集数据上报", configOptions);
    }

    private ConfigOptions getOptions() {
        ConfigOptions options = ConfigManager.getDefaultOptions();
        //由MRNCommonConfig控制是否启用Horn优化
        if (MRNCommonConfig.getInstance().enableOptHorn()) {
            // Only when MRNCommonConfig enables the Horn optimization is validWhenRelaunch turned
            // off; otherwise the default options pass through unchanged.
            options.validWhenRelaunch = false;
        }
        return options;
    }

    private void registerKey(String key, Type type, Object defaultValue, String description, ConfigOptions options) {
        // Binds each registered key to the shared HORN_KEY group.
        MRNFeatureConfigManager.registerKey(key, type, defaultValue, HORN_KEY, description, options);
    }

    public boolean shouldReport() {
        // The cast unboxes to a primitive, so getValue must return a non-null Boolean here.
        return
                (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_SHOULD_REPORT);
    }
}
