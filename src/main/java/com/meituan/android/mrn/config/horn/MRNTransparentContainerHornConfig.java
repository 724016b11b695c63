/*
 * Registers one Boolean flag, touch-through for the transparent container, under its own HORN_KEY
 * group and reads it back through MRNFeatureConfigManager. Registration runs in the constructor,
 * which the eagerly created INSTANCE triggers when the class is first used.
 */
package com.meituan.android.mrn.config.horn;

import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;

import java.lang.reflect.Type;

public class MRNTransparentContainerHornConfig {

    public final static String HORN_KEY = "mrn_transparent_container_config_android";
    public final static String KEY_ENABLE_TOUCH_THROUGH = "enableTouchThrough";

    public static MRNTransparentContainerHornConfig INSTANCE = new MRNTransparentContainerHornConfig();


    public MRNTransparentContainerHornConfig() {
        registerKey(KEY_ENABLE_TOUCH_THROUGH, Boolean.class, false, "是否允许手势穿透", getOptions());

    }

    /**
     * Unlike the standard-container config, validWhenRelaunch is cleared unconditionally here.
     */
    private ConfigOptions getOptions() {
        ConfigOptions options = ConfigManager.getDefaultOptions();
        options.validWhenRelaunch = false;
        return options;
    }

    private void registerKey(String key, Type type, Object defaultValue, String description, ConfigOptions options) {
        MRNFeatureConfigManager.registerKey(key, type, defaultValue, HORN_KEY, description, options);

    }

    /**
     * Casts the stored value to Boolean and unboxes it; the registered default is false.
     */
    public boolean enableTouchThrough() {
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_TOUCH_THROUGH);
    }
}
