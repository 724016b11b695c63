/*
 * Registers the standardization-check switch and three string-list whitelists (components, API
 * modules, API methods) under one Horn key, and exposes typed getters that read them back from
 * MRNFeatureConfigManager. Registration happens when the shared INSTANCE is constructed. The
 * switch defaults to off and every list defaults to null, so a list getter can return null when
 * the default is in effect.
 */
package com.meituan.android.mrn.config.horn;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;
import com.meituan.android.paladin.b;

import java.lang.reflect.Type;
import java.util.List;

public class MRNStandardReportHornConfig {

    static {
        b.a(4390161444308186670L);
    }

    /**
     * Declared before HORN_KEY in source order, but HORN_KEY is a compile-time constant, so the
     * constructor still sees its value during static initialization.
     */
    public static MRNStandardReportHornConfig INSTANCE = new MRNStandardReportHornConfig();

    public static final String HORN_KEY = "mrn_common_standard_report_config_android";

    //标准化总开关
    public static final String KEY_CHECK_STANDARD_CALL = "shouldCheckStandardCall";

    //标准化组件白名单
    public static final String KEY_COMPONENT_WHITE_LIST = "standardComponentWhitelist";

    //标准化API白名单API
    public static final String KEY_API_API_WHITE_LIST = "standardModuleBridgeWhitelist";

    //标准化API白名单module
    public static final String KEY_API_MODULE_WHITE_LIST = "standardModuleWhitelist";

    public MRNStandardReportHornConfig() {
        ConfigOptions options = getOptions();

        registerKey(KEY_CHECK_STANDARD_CALL, boolean.class, false, "标准化检查总开关", options);
        // Each anonymous TypeToken subclass captures the generic List<String> type, which a plain
        // List.class could not express.
        registerKey(KEY_API_MODULE_WHITE_LIST, new TypeToken<List<String>>() {
        }.getType(), null, "标准API module列表", options);
        registerKey(KEY_API_API_WHITE_LIST, new TypeToken<List<String>>() {
        }.getType(), null, "标准API api列表", options);
        registerKey(KEY_COMPONENT_WHITE_LIST, new TypeToken<List<String>>() {
        }.getType(), null, "标准API 组件列表", options);
    }

    private void registerKey(String key, Type type, Object value, String note, ConfigOptions options) {
        // Binds every key to HORN_KEY, so all four values come from the same remote config entry.
        MRNFeatureConfigManager.registerKey(key, type, value, HORN_KEY, note, options);
    }

    private ConfigOptions getOptions() {
        // Starts from ConfigManager's default options and changes only validWhenRelaunch.
        ConfigOptions options = ConfigManager.getDefaultOptions();
        options.validWhenRelaunch = false;
        return options;
    }

    public List<String> getStandardComponents() {
        // Unchecked cast of the stored value to the List<String> type it was registered with; the
        // result may be the null default.
        return (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_COMPONENT_WHITE_LIST);
    }

    public List<String> getStandardApiModules() {
        return (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_API_MODULE_WHITE_LIST);
    }

    public List<String> getStandardApiApis() {
        return (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_API_API_WHITE_LIST);
    }

    public boolean enableCheckStandardCall() {
        // The cast unboxes the stored value registered for the boolean.class key, whose default is
        // false.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue
                (KEY_CHECK_STANDARD_CALL);
    }
}
