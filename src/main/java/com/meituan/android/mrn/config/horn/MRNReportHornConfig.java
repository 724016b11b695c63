package com.meituan.android.mrn.config.horn;

import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MRNReportHornConfig {

    public static final String HORN_KEY = "mrn_report_config_android";
    public static final String KEY_ENABLE_COLLECT_MSI_API_DATA = "enable_collect_msi_api_data";
    public static final String KEY_ENABLE_NETWORK_REPORT = "enable_network_report";
    public static final String KEY_ENABLE_NETWORK_BABEL = "enable_network_babel";
    public static final String KEY_ENABLE_PHASED_DURATION_CALCULATE = "enable_phased_duration_calculate";
    public static final String KEY_NETWORK_SAMPLE_RATE = "network_sample_rate";
    public static final String KEY_NETWORK_REPORT_CAPACITY = "network_report_capacity";
    public static final String KEY_INDICATOR_BLACK_LIST = "indicator_black_list";
    public static final String KEY_NETWORK_SAMPLE_RATE_BY_URL = "network_sample_rate_by_url";

    public static final MRNReportHornConfig INSTANCE = new MRNReportHornConfig();

    public MRNReportHornConfig() {
        ConfigOptions options = ConfigManager.getDefaultOptions();
        if (MRNCommonConfig.getInstance().enableOptHorn()) {
            options.validWhenRelaunch = false;
        }
        registerKey(KEY_ENABLE_COLLECT_MSI_API_DATA, boolean.class, false, "是否采集 MSI API 数据", options);
        registerKey(KEY_ENABLE_NETWORK_REPORT, boolean.class, true, "是否上报网络请求", options);
        registerKey(KEY_ENABLE_NETWORK_BABEL, boolean.class, false, "网络请求是否上报 Babel", options);
        registerKey(KEY_ENABLE_PHASED_DURATION_CALCULATE, boolean.class, true, "是否计算分阶段耗时", options);
        registerKey(KEY_NETWORK_SAMPLE_RATE, int.class, 100000, "网络上报采样分母", options);
        registerKey(KEY_NETWORK_REPORT_CAPACITY, int.class, 50, "网络上报缓存条数", options);
        registerKey(KEY_INDICATOR_BLACK_LIST, new TypeToken<List<String>>() {}.getType(), new ArrayList<String>(), "不上报的指标", options);
        registerKey(KEY_NETWORK_SAMPLE_RATE_BY_URL, new TypeToken<Map<String, Double>>() {}.getType(), new HashMap<String, Double>(), "按请求地址的网络上报采样率", options);
    }

    private void registerKey(String key, Type type, Object defaultValue, String description, ConfigOptions options) {
        MRNFeatureConfigManager.registerKey(key, type, defaultValue, HORN_KEY, description, options);
    }

    public boolean enableCollectMSIAPIData() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_COLLECT_MSI_API_DATA);
    }

    public boolean enableNetWorkReport() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_NETWORK_REPORT);
    }

    public boolean enableNetworkBabel() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_NETWORK_BABEL);
    }

    public boolean enablePhasedDurationCalculate() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_PHASED_DURATION_CALCULATE);
    }

    public int netWorkSampleRate() {
        return (int) MRNFeatureConfigManager.INSTANCE.getValue(KEY_NETWORK_SAMPLE_RATE);
    }

    public int netWorkReportCapacity() {
        return (int) MRNFeatureConfigManager.INSTANCE.getValue(KEY_NETWORK_REPORT_CAPACITY);
    }

    /**
     * Every indicator is reported unless the Horn black list names it.
     */
    @SuppressWarnings("unchecked")
    public boolean needReportIndicator(String indicator) {
        Object list = MRNFeatureConfigManager.INSTANCE.getValue(KEY_INDICATOR_BLACK_LIST);
        return !(list instanceof List) || !((List<String>) list).contains(indicator);
    }

    /**
     * The sample rate (0 to 1) that Horn sets for the url's address, without its query; -1 when none.
     */
    @SuppressWarnings("unchecked")
    public double getNetworkSampleRateByUrlFromHorn(String url) {
        Object map = MRNFeatureConfigManager.INSTANCE.getValue(KEY_NETWORK_SAMPLE_RATE_BY_URL);
        if (url == null || !(map instanceof Map)) {
            return -1;
        }
        int query = url.indexOf('?');
        Object rate = ((Map<String, Object>) map).get(query >= 0 ? url.substring(0, query) : url);
        return rate instanceof Number ? ((Number) rate).doubleValue() : -1;
    }
}
