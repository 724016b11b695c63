/*
 * Registers two component-renaming keys with MRNFeatureConfigManager under one Horn key: a boolean
 * master switch that defaults to true, and a map from old to new component names.
 * newComponentNameRenameFrom checks the switch first, then looks the name up in the map held by
 * the manager. setInstance replaces the object that getInstance returns.
 */
package com.meituan.android.mrn.config;

import com.facebook.react.common.MapBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.Paladin;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * @Description MRN标准化相关配置项
 */
public class MRNStandardConfig {

    public static MRNStandardConfig sInstance;

    /**
     * MRN依赖 HORN_KEY
     */
    public static final String HORN_KEY = "mrn_standard_config_android";


    /**
     * MRN 组件重命名总开关
     */
    public static final String KEY_COMPONENT_RENAME_ENABLE = "MRNStandard.componentRenameEnable";

    /**
     * MRN 组件重命名配置
     */
    public static final String KEY_COMPONENT_RENAME_MAP = "MRNStandard.componentRenameMap";

    static {
        Paladin.record(1774608810182768927L);
        sInstance = new MRNStandardConfig();
    }

    public MRNStandardConfig() {
        registerKey(KEY_COMPONENT_RENAME_ENABLE
                , Boolean.TYPE
                , Boolean.TRUE
                , "MRN组件重命名总开关"
        );

        registerKey(KEY_COMPONENT_RENAME_MAP
                , new TypeToken<Map<String, String>>() {
                }.getType()
                , MapBuilder.of("RCTBottomSheetView", "MRNBottomSheetView",
                        "MRNLottieAnimationView", "LottieAnimationView")
                , "MRN组件重命名配置（原组件名:新组件名）"
        );
    }

    public static MRNStandardConfig getInstance() {
        return sInstance;
    }

    public static void setInstance(MRNStandardConfig config) {
        sInstance = config;
    }

    private void registerKey(String key, Type t, Object defaultValue, String keyDesc) {
        MRNFeatureConfigManager.registerKey(key, t, defaultValue, HORN_KEY, keyDesc);
    }

    /**
     * 获取指定标准化 MRN元件名
     */
    public String newComponentNameRenameFrom(String oldName) {
        // A null result means no rename. It is returned when the switch is off, when the map value
        // is null, or when oldName has no entry.
        if (!isComponentRenameEnable()) {
            return null;
        }
        Map<String, String> renameList =
                (Map<String, String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_COMPONENT_RENAME_MAP);
        if (renameList != null) {
            return renameList.get(oldName);
        }
        return null;
    }

    /**
     * 是否开启组件重命名
     */
    public boolean isComponentRenameEnable() {
        // The cast unboxes the stored value, so a null value from the manager throws
        // NullPointerException here.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_COMPONENT_RENAME_ENABLE);
    }
}
