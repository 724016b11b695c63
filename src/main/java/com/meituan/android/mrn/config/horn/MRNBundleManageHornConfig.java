/*
 * Registers a set of feature switches and tuning values with MRNFeatureConfigManager, each with a
 * default, under the single group HORN_KEY, and reads them back through typed getters. The
 * constructor runs for the static INSTANCE and builds one ConfigOptions object that every key is
 * registered with, so registration happens before any getter is called. Each getter passes its key
 * string to MRNFeatureConfigManager.INSTANCE.getValue and casts the result to the type that key
 * was registered with. A few getters also adjust values: the storage threshold has a floor, the
 * time interval replaces non-positive values, and the two string lists replace null with an empty
 * list.
 */
package com.meituan.android.mrn.config.horn;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;
import com.meituan.android.paladin.a;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MRNBundleManageHornConfig {
    /**
     * Group name passed with every key in registerKey, so all keys here are registered under this
     * one config entry.
     */
    public static final String HORN_KEY = "mrn_bundle_manage_config_android";

    /**
     * Registration and lookup use the string values, not the constant names, so changing a string
     * makes both sides refer to a different key; the values mix snake_case and camelCase as they
     * stand.
     */
    public static final String KEY_BUNDLE_TIME_INTERVAL = "time_interval";
    public static final String KEY_BUNDLE_BLOCK_LIST = "block_list";
    public static final String KEY_STORAGE_THRESHOLD = "storage_threshold";
    public static final String KEY_SHOULD_MANAGE_STORAGE = "should_manage_storage";
    public static final String KEY_SHOULD_REPORT_MANAGEMENT = "should_report_manage";
    public static final String KEY_ENABLE_ONE_TOUCH_CLEAN = "enable_one_touch_clean";
    public static final String KEY_ENABLE_ONE_TOUCH_CLEAN_DIR_FILES = "enable_one_touch_clean_dir_files";
    public static final String KEY_ENABLE_MANAGER_DURATION_DIR_FILES = "enable_manager_duration_dir_files";
    public static final String KEY_ENABLE_MANAGER_MAXSIZE_DIR_FILES = "enable_manager_maxsize_dir_files";
    public static final String KEY_ENABLE_NEW_LRU = "enable_new_lru";
    public static final String KEY_LFLS_BLOCK_LIST = "lfls_block_list";
    public static final String KKY_DISABLE_LFLS_PRELOAD = "disable_lfls_preload";
    public static final String KEY_ENABLE_CHECK_BUNDLE_VALID = "enable_check_bundle_valid";
    public static final String KEY_ENABLE_CLEAN_LOW_VERSION_BUNDLE_OPT = "enable_clean_low_version_bundle_opt";
    public static final String KEY_ENABLE_REPORT_BUNDLE_RELATION = "enableReportBundleRelation";
    public static final String KEY_ENABLE_MULTI_VERSION_REPORT = "enableMultiVersionReport";
    public static final String KEY_ENABLE_CIP_CLEAN_BEFORE_REPORT = "enableCIPCleanBeforeReport";
    public static final String KEY_ROLLBACK_PIKE_FEATURE = "MRNCommon.rollbackPikeFeature";
    public static final String KEY_SYNC_FILE_TO_JSON_IGNORE_BASE = "syncFileIgnoreBase";

    public static final String KEY_ENABLE_INSTANCE_FAIL_LISTENER = "enableInstanceFailListener";
    public static final String KEY_META_INFO_DDD__DEGRADE = "enableMetaInfoDDDDegrade";

    public static final String KEY_ENABLE_DDD_DEGRADE_BABEL = "enableDDDDegradeBabel";

    public static final String KEY_DDD_REPORT_SAMPLE = "DDDReportSample";
    public static final String KEY_DIO_NOT_REFRESH_TIMESTAMP = "dioNotRefreshTimestamp";

    /**
     * Serves both as the registered default for KEY_BUNDLE_TIME_INTERVAL and as the value
     * getTimeInterval returns when the configured value is not positive.
     */
    public static final long M_DEFAULT_INTERVAL = 7;
    /**
     * Lower bound applied by getStorageThreshold; because KEY_STORAGE_THRESHOLD is registered with
     * a default of 0, an unconfigured threshold reads as this value.
     */
    public static final long MIN_DEFAULT_THRESHOLD = 120;
    /**
     * Created in the static block, so the constructor's key registrations run when the class is
     * initialized.
     */
    public static MRNBundleManageHornConfig INSTANCE;

    static {
        a.c(7988357150045449073L);
        INSTANCE = new MRNBundleManageHornConfig();
    }

    public MRNBundleManageHornConfig() {
        // One options object is built and shared by every registration below, so the adjustments
        // made in getOptions apply to all keys alike.
        ConfigOptions options = getOptions();
        registerKey(KEY_BUNDLE_TIME_INTERVAL, long.class, M_DEFAULT_INTERVAL, "清理间隔", options);
        // An anonymous TypeToken subclass keeps the generic List<String> type at runtime, which a
        // plain class literal cannot express, so the stored value can be read back as a list of
        // strings.
        registerKey(KEY_BUNDLE_BLOCK_LIST, new TypeToken<List<String>>() {
        }.getType(), new ArrayList<>(), "清理白名单", options);
        // A default of 0 is below MIN_DEFAULT_THRESHOLD, so getStorageThreshold turns it into 120.
        registerKey(KEY_STORAGE_THRESHOLD, long.class, 0L, "清理阈值", options);
        registerKey(KEY_SHOULD_MANAGE_STORAGE, boolean.class, false, "是否开启包内存治理", options);
        registerKey(KEY_SHOULD_REPORT_MANAGEMENT, boolean.class, false, "是否开启包管理上报", options);
        registerKey(KEY_LFLS_BLOCK_LIST, new TypeToken<List<String>>() {
        }.getType(), new ArrayList<>(), "低频低存储清理白名单", options);
        // The flags registered with true stay on unless the configuration turns them off, while
        // those registered with false stay off until it turns them on.
        registerKey(KEY_ENABLE_ONE_TOUCH_CLEAN, boolean.class, true, "是否支持一键清理包", options);
        registerKey(KEY_ENABLE_NEW_LRU, boolean.class, true, "是否开启新的LRU清理包", options);
        registerKey(KEY_ENABLE_ONE_TOUCH_CLEAN_DIR_FILES, boolean.class, true, "一键清理包，是否开启按文件目录清理包", options);
        registerKey(KEY_ENABLE_MANAGER_DURATION_DIR_FILES, boolean.class, true, "Duration清理包，是否开启按文件目录清理包", options);
        registerKey(KEY_ENABLE_MANAGER_MAXSIZE_DIR_FILES, boolean.class, true, "Maxsize，是否开启按文件目录清理包", options);
        registerKey(KKY_DISABLE_LFLS_PRELOAD, boolean.class, false, "低频低存储用户或存储敏感用户是否可预加载", options);
        registerKey(KEY_ENABLE_CHECK_BUNDLE_VALID, boolean.class,true,"加载包时是否检验包的有效性",options);
        registerKey(KEY_ENABLE_CLEAN_LOW_VERSION_BUNDLE_OPT,boolean.class,false,"是否允许开启清理低版本bundle优化",options);
        registerKey(KEY_ENABLE_REPORT_BUNDLE_RELATION,boolean.class,true,"是否允许上报主子包关系",options);
        registerKey(KEY_ENABLE_MULTI_VERSION_REPORT,boolean.class,true,"是否允许多版本共存埋点上报",options);
        registerKey(KEY_ENABLE_CIP_CLEAN_BEFORE_REPORT,boolean.class,true,"是否允许存储组调用清理包方法",options);
        registerKey(KEY_ROLLBACK_PIKE_FEATURE, boolean.class, false, "回滚接收Pike消息能力", options);

        registerKey(KEY_DIO_NOT_REFRESH_TIMESTAMP, boolean.class, true,
                "未真正使用dio的场景读取文件时不更新文件访问时间戳", options);
        registerKey(KEY_SYNC_FILE_TO_JSON_IGNORE_BASE, boolean.class, false,
                "mrnbundle目录下的文件列表同步到本地包信息文件时，过滤掉base包", options);

        registerKey(KEY_ENABLE_INSTANCE_FAIL_LISTENER, boolean.class, false, "开启引擎初始化失败监听能力", options);
        registerKey(KEY_META_INFO_DDD__DEGRADE, boolean.class, false, "开启DDD元信息容灾降级功能", options);
        registerKey(KEY_ENABLE_DDD_DEGRADE_BABEL, boolean.class, true, "开启DDD容灾MRN监控指标上报", options);
        // Registered as double with a default of 1.0; getDDDReportSample casts to double, so the
        // registered type and the getter's cast must agree.
        registerKey(KEY_DDD_REPORT_SAMPLE, double.class, 1.0,"DDD监控指标上报采样率", options);
    }

    private ConfigOptions getOptions() {
        // Starts from ConfigManager's default options and changes at most two fields.
        ConfigOptions options = ConfigManager.getDefaultOptions();
        String appName = AppProvider.instance().getAppName();
        // The key suffix is cleared only when the app name equals the constant from HornConstants;
        // other apps keep whatever suffix the defaults carry.
        if (HornConstants.KEY_APP_MEITUAN.equals(appName)) {
            options.keySuffix = "";
        }
        // When MRNCommonConfig reports enableOptHorn, validWhenRelaunch is turned off for every
        // key registered with these options.
        if (MRNCommonConfig.getInstance().enableOptHorn()) {
            options.validWhenRelaunch = false;
        }
        return options;
    }

    public long getStorageThreshold() {
        // The value is cast to Long and unboxed, then the larger of it and MIN_DEFAULT_THRESHOLD
        // is returned: 50 gives 120, 120 gives 120 and 300 gives 300.
        long threshold = (Long) MRNFeatureConfigManager.INSTANCE.getValue(KEY_STORAGE_THRESHOLD);
        return threshold > MIN_DEFAULT_THRESHOLD ? threshold : MIN_DEFAULT_THRESHOLD;
    }

    public List<String> getBlockList() {
        // A null value yields a fresh empty list that is not stored, so a caller adding to it does
        // not change the configuration.
        List<String> blockList = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_BUNDLE_BLOCK_LIST);
        return blockList == null ? new ArrayList<String>() : blockList;
    }

    public List<String> getLowFrequencyLowStorageBlockList() {
        // Same null handling as getBlockList, applied to the separate low-frequency low-storage
        // list.
        List<String> lfls_blockList = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_LFLS_BLOCK_LIST);
        return lfls_blockList == null ? new ArrayList<String>() : lfls_blockList;
    }

    public long getTimeInterval() {
        // Any value of 0 or below is replaced by M_DEFAULT_INTERVAL: 0 or -3 gives 7, while 14 is
        // returned unchanged.
        long interval = (Long) MRNFeatureConfigManager.INSTANCE.getValue(KEY_BUNDLE_TIME_INTERVAL);
        return interval > 0 ? interval : M_DEFAULT_INTERVAL;
    }

    public boolean disableLowFreqLowStoragePreload() {
        // This getter and the boolean getters after it cast straight to boolean, relying on each
        // key having been registered as boolean.class with a non-null default.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KKY_DISABLE_LFLS_PRELOAD);
    }

    public boolean shouldManageStorage() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_SHOULD_MANAGE_STORAGE);
    }

    public boolean shouldReportManagement() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_SHOULD_REPORT_MANAGEMENT);
    }

    public boolean enableOneTouchClean() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_ONE_TOUCH_CLEAN);
    }

    public boolean enableNewLRU() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_NEW_LRU);
    }

    public boolean enableOneTouchCleanDirFiles() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_ONE_TOUCH_CLEAN_DIR_FILES);
    }

    public boolean enableCheckBundleValid() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_CHECK_BUNDLE_VALID);
    }

    public boolean enableCleanLowVersionBundleOpt() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_CLEAN_LOW_VERSION_BUNDLE_OPT);
    }

    public boolean enableManagerDurationCleanDirFiles() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_MANAGER_DURATION_DIR_FILES);
    }

    public boolean enableManagerMaxsizeCleanDirFiles() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_MANAGER_MAXSIZE_DIR_FILES);
    }

    public boolean enableReportBundleRelation() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_REPORT_BUNDLE_RELATION);
    }

    public boolean enableMultiVersionReport() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_MULTI_VERSION_REPORT);
    }

    public boolean enableCIPCleanBeforeReport() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_CIP_CLEAN_BEFORE_REPORT);
    }

    public boolean rollbackPikeFeature() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ROLLBACK_PIKE_FEATURE);
    }

    public boolean dioNotRefreshTimestamp() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_DIO_NOT_REFRESH_TIMESTAMP);
    }

    public boolean syncFileIgnoreBase() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_SYNC_FILE_TO_JSON_IGNORE_BASE);
    }

    public boolean enableInstanceFailListener() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_INSTANCE_FAIL_LISTENER);
    }

    public boolean enableMetaInfoDDDDegrade() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_META_INFO_DDD__DEGRADE);
    }

    public boolean enableDDDDegradeBabel() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_DDD_DEGRADE_BABEL);
    }

    public double getDDDReportSample() {
        // Returns the registered 1.0 unless a configured value overrides it; no range check is
        // made here.
        return (double) MRNFeatureConfigManager.INSTANCE.getValue(KEY_DDD_REPORT_SAMPLE);
    }

    /**
     * Fixes the group to HORN_KEY so every registration in the constructor lands in the same
     * config entry.
     */
    private void registerKey(String key, Type type, Object value, String description, ConfigOptions options) {
        MRNFeatureConfigManager.registerKey(key, type, value, HORN_KEY, description, options);
    }
}
