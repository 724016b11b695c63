/*
 * Registers switches for resource reporting and bundle cleanup, plus a size threshold, with
 * MRNFeatureConfigManager under HORN_KEY, and exposes one getter per key that reads the value back
 * by the same key. The shared INSTANCE performs all registration in its constructor during class
 * initialization. Whether the custom options from getOptions are passed depends on enableOptHorn
 * at the moment each key is registered.
 */
package com.meituan.android.mrn.config.horn;

import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;

import java.lang.reflect.Type;

public class MRNResReportHornConfig {

    public static final String HORN_KEY = "mrn_res_report_android";
    //启用资源上报
    public static final String KEY_ENABLE_RES_REPORT = "enableResReport";
    //下载包上报到CIPStorage
    public static final String KEY_ENABLE_DOWNLOAD_RES_CIP_STORAGE_REPORT = "enableDownloadResCIPStorageReport";
    // PackageFetch包下载资源上报
    public static final String KEY_ENABLE_RES_REPORT_PACKAGE_FETCH = "enablePackageFetch";
    //开启LRU包清理策略
    public static final String KEY_ENABLE_LRU_BUNDLE_CLEAN = "enableLRUBundleClean";
    //清理策略包大小阈值Byte
    public static final String KEY_CLEAN_BUNDLE_LRU_MAXSIZE = "cleanBundleLRUMaxSizeLRU";
    //开启同名包清理策略
    public static final String KEY_ENABLE_SAME_NAME_BUNDLE_CLEAN = "enableSameNameBundleClean";

    /**
     * Creating it registers all six keys.
     */
    public static MRNResReportHornConfig INSTANCE = new MRNResReportHornConfig();

    public MRNResReportHornConfig() {
        registerKey(KEY_ENABLE_RES_REPORT, boolean.class, true, "允许MRN资源上报");
        registerKey(KEY_ENABLE_DOWNLOAD_RES_CIP_STORAGE_REPORT, boolean.class, true, "允许MRN下载包上报到CIPStorage");
        registerKey(KEY_ENABLE_RES_REPORT_PACKAGE_FETCH, boolean.class, true, "允许MRN PackageFetch资源上报");
        registerKey(KEY_ENABLE_LRU_BUNDLE_CLEAN, boolean.class, false, "是否开启LRU清包策略");
        // The default is written as a long literal so it matches long.class; getLRUMaxSize returns
        // -1 unless a configured value replaces the default.
        registerKey(KEY_CLEAN_BUNDLE_LRU_MAXSIZE, long.class, -1l, "清理策略包大小阈值Byte");
        registerKey(KEY_ENABLE_SAME_NAME_BUNDLE_CLEAN, boolean.class, false, "是否开启同名包清理策略");
    }

    /**
     * With enableOptHorn on, keys get the options from getOptions; otherwise the overload without
     * options is used. The request common-param config sets validWhenRelaunch to true under the
     * same flag, while this class forces it to false.
     */
    private void registerKey(String key, Type type, Object defValue, String log) {
        if (MRNCommonConfig.getInstance().enableOptHorn()) {
            MRNFeatureConfigManager.registerKey(key, type, defValue, HORN_KEY, log, getOptions());
        } else {
            MRNFeatureConfigManager.registerKey(key, type, defValue, HORN_KEY, log);
        }
    }

    /**
     * Starts from the default options and always sets validWhenRelaunch to false.
     */
    private ConfigOptions getOptions() {
        ConfigOptions opts = ConfigManager.getDefaultOptions();
        opts.validWhenRelaunch = false;
        return opts;
    }

    public boolean enableResReport() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_RES_REPORT);
    }

    public boolean enableDownloadResCIPStorageReport() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_DOWNLOAD_RES_CIP_STORAGE_REPORT);
    }

    public boolean enablePackageFetch() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_RES_REPORT_PACKAGE_FETCH);
    }
    public boolean enableLRUClean() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_LRU_BUNDLE_CLEAN);
    }
    /**
     * Size threshold in bytes, registered with default -1.
     */
    public long getLRUMaxSize() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_CLEAN_BUNDLE_LRU_MAXSIZE);
    }

    public boolean enableCleanSameNameBundle() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_SAME_NAME_BUNDLE_CLEAN);
    }
}
