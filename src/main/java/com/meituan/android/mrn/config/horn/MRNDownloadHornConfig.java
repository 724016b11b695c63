package com.meituan.android.mrn.config.horn;

import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;

import java.lang.reflect.Type;

public class MRNDownloadHornConfig {

    public static final String HORN_KEY = "mrn_download_config_android";
    public static final String KEY_ENABLE_CHECK_LIST_V4_OPTIMIZE = "enable_check_list_v4_optimize";
    public static final String KEY_ENABLE_FIX_HOME_PAGE_REPORT_CRASH = "enable_fix_home_page_report_crash";
    public static final String KEY_HOME_PAGE_CRASH_REPORT_SAMPLE = "home_page_crash_report_sample";

    public static final MRNDownloadHornConfig INSTANCE = new MRNDownloadHornConfig();

    public MRNDownloadHornConfig() {
        ConfigOptions options = ConfigManager.getDefaultOptions();
        if (MRNCommonConfig.getInstance().enableOptHorn()) {
            options.validWhenRelaunch = false;
        }
        registerKey(KEY_ENABLE_CHECK_LIST_V4_OPTIMIZE, boolean.class, false, "是否启用 checkList v4 优化", options);
        registerKey(KEY_ENABLE_FIX_HOME_PAGE_REPORT_CRASH, boolean.class, true, "是否修复首页上报崩溃", options);
        registerKey(KEY_HOME_PAGE_CRASH_REPORT_SAMPLE, double.class, 0.01, "首页崩溃上报采样率", options);
    }

    private void registerKey(String key, Type type, Object defaultValue, String description, ConfigOptions options) {
        MRNFeatureConfigManager.registerKey(key, type, defaultValue, HORN_KEY, description, options);
    }

    public boolean enableCheckListV4Optimize() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_CHECK_LIST_V4_OPTIMIZE);
    }

    public boolean enableFixHomePageReportCrash() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_FIX_HOME_PAGE_REPORT_CRASH);
    }

    public double getHomePageCrashReportSample() {
        return (double) MRNFeatureConfigManager.INSTANCE.getValue(KEY_HOME_PAGE_CRASH_REPORT_SAMPLE);
    }
}
