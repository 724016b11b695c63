package com.meituan.android.mrn.config.horn;

import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;

/**
 * 预下载的 Horn 开关: 是否接受 App 预下载框架下发的 bundle 列表
 */
public class MRNPreDownloadHornConfig {

    public static final String HORN_KEY = "mrn_pre_download_config_android";
    public static final String KEY_ENABLE_MT_PRELOAD = "enable_mt_preload";

    public static final MRNPreDownloadHornConfig INSTANCE = new MRNPreDownloadHornConfig();

    public MRNPreDownloadHornConfig() {
        ConfigOptions options = ConfigManager.getDefaultOptions();
        if (MRNCommonConfig.getInstance().enableOptHorn()) {
            options.validWhenRelaunch = false;
        }
        MRNFeatureConfigManager.registerKey(KEY_ENABLE_MT_PRELOAD, boolean.class, true, HORN_KEY,
                "是否接受预下载框架下发的 bundle", options);
    }

    public boolean enableMtPreload() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_MT_PRELOAD);
    }
}
