/*
 * Registers typed config keys with MRNFeatureConfigManager under the HORN_KEY group and answers
 * questions about them for request common-parameter handling: which bundles, channels, configs and
 * URLs are excluded, what MSI bridge timeout to use, and several on/off switches. The shared
 * INSTANCE registers all keys in its constructor during class initialization. The query methods
 * then read values back by the same key strings and cast them to the Type given at registration,
 * except enableAddCommonParam, which returns a constant. No state is kept in fields besides
 * INSTANCE.
 */
package com.meituan.android.mrn.config.horn;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MRNRequestCommonParamConfig {

    /**
     * Registered with default false in the constructor.
     */
    public static final String KEY_ENABLE_ADD_COMMON_PARAM = "RequestCommonParamConfig.enable";

    // Bundle黑名单
    public static final String KEY_DISABLE_BUNDLE_LIST = "disableBundleList";
    // 具体的功能禁用黑名单
    public static final String KEY_DISABLE_CONFIG_LIST = "disableConfigList";

    // 公参接口本地监控上报采样率
    public static final String KEY_CLIENT_SAMPLE_RATE = "sampleRate";

    // 是否允许切换线程,默认值true
    public static final String KEY_ENABLE_CHANGE_THREAD = "RequestCommonParamConfig.enableChangeThread";

    // 是否支持设置mrn msi桥一次调用的超时时间
    public static final String KEY_ENABLE_MSI_TIME_OUT = "RequestCommonParamConfig.enableMSITimeout";

    // MRN设置MSI超时时间
    public static final String KEY_MSI_TIME_OUT = "RequestCommonParamConfig.msiTimeout";

    // MRN设置MSI超时时间map
    public static final String KEY_MSI_TIME_OUT_API_MAP = "RequestCommonParamConfig.msiTimeoutAPIMap";

    // 是否支持映射到mrnChannel公参
    public static final String KEY_ENABLE_MAPPING_MRN_CHANNEL = "RequestCommonParamConfig.enableMappingMRNChannel";

    /**
     * String list checked by isChannelInBlackList with exact contains matching; unlike the bundle
     * list, no catch-all entry is recognised.
     */
    public static final String KEY_CHANNEL_BLACK_LIST = "RequestCommonParamConfig.channelBlackList";

    /**
     * Entries excluded for every bundle; isUrlInBlackList compares each one to the whole url
     * string with TextUtils.equals.
     */
    public static final String KEY_UNIVERSAL_REQUEST_BLACKLIST = "RequestCommonParamConfig.universalRequestBlackList";

    /**
     * Map from bundle name to that bundle's own excluded entries, checked after the universal
     * list.
     */
    public static final String KEY_BUNDLE_REQUEST_BLACKLIST = "RequestCommonParamConfig.bundleRequestBlackList";

    // 是否携带os字段
    public static final String KEY_ENABLE_OS = "RequestCommonParamConfig.enableOS";

    /**
     * Group key passed with every registration, so all keys here live in one remote config group.
     */
    public static final String HORN_KEY = "mrn_common_param_config_android";

    /**
     * Creating another instance would run every registerKey call again.
     */
    public static MRNRequestCommonParamConfig INSTANCE = new MRNRequestCommonParamConfig();

    /**
     * Each registerKey call pairs a key with the Type used to parse its value, a default and a log
     * description; the Type must agree with the cast in the reading method, e.g. Map<String,
     * Integer> for KEY_MSI_TIME_OUT_API_MAP, read in getMsiTimeoutFromMap.
     */
    public MRNRequestCommonParamConfig() {
        registerKey(KEY_ENABLE_ADD_COMMON_PARAM, boolean.class, false, "是否允许添加公参");

        // Anonymous TypeToken subclasses capture the full generic type, which a plain class
        // literal such as boolean.class cannot express.
        registerKey(KEY_DISABLE_BUNDLE_LIST, new TypeToken<List<String>>() {}.getType(), Collections.<String>emptyList(), "bundle黑名单");

        registerKey(KEY_DISABLE_CONFIG_LIST, new TypeToken<Map<String, List<String>>>() {}.getType(), Collections.<String, List<String>>emptyMap(), "config黑名单");

        registerKey(KEY_CLIENT_SAMPLE_RATE, int.class, 10, "桥调用客户端上报采样率");

        registerKey(KEY_ENABLE_CHANGE_THREAD, boolean.class, true, "是否允许切换线程");
        registerKey(KEY_ENABLE_MSI_TIME_OUT, boolean.class, false, "是否允许MRN设置MSI超时时间");
        // Default 500 ms, the same value getMsiTimeout and getMsiTimeOutFromHorn fall back to.
        registerKey(KEY_MSI_TIME_OUT, int.class, 500, "msi桥超时时间,单位ms");
        registerKey(KEY_MSI_TIME_OUT_API_MAP, new TypeToken<Map<String, Integer>>(){}.getType(), Collections.emptyMap(), "msi桥超时时间map");
        registerKey(KEY_ENABLE_MAPPING_MRN_CHANNEL, boolean.class, true, "是否允许映射mrnChannel字段");
        registerKey(KEY_CHANNEL_BLACK_LIST, new TypeToken<List<String>>(){}.getType(), Collections.<String>emptyList(), "mrnChannel映射黑名单");
        // bundle维度添加通参-域名黑名单
        registerKey(KEY_UNIVERSAL_REQUEST_BLACKLIST, new TypeToken<List<String>>(){}.getType(), Collections.<String>emptyList(), "bundle维度添加通参域名黑名单");
        // bundle维度添加通参-具体bundle域名黑名单
        registerKey(KEY_BUNDLE_REQUEST_BLACKLIST, new TypeToken<Map<String,List<String>>>(){}.getType(), Collections.<String, List<String>>emptyMap(), "具体bundle添加通参域名黑名单");
        registerKey(KEY_ENABLE_OS, boolean.class, true, "是否添加os字段");
    }

    /**
     * Returns the per-API timeout, or -1 when the map is null, empty or has no entry for apiName;
     * -1 is the sentinel getMsiTimeOutFromHorn checks.
     */
    private int getMsiTimeoutFromMap(String apiName) {
        Map<String, Integer> map = (Map<String, Integer>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MSI_TIME_OUT_API_MAP);
        if (map != null && map.size() > 0 && map.containsKey(apiName)) {
            return map.get(apiName);
        }
        return -1;
    }

    /**
     * Chooses the MSI bridge timeout in ms. With the feature off it returns 20000 whatever apiName
     * is. Otherwise it starts from the global value, lets a map entry for a non-empty apiName
     * override it, and replaces any non-positive result with 500. Example: global 800 and map
     * {"a": 300}: "a" gives 300, "b" gives 800, and an entry "a": 0 gives 500.
     */
    public int getMsiTimeOutFromHorn(String apiName) {
        if (!enableSetMsiTimeOut()) {
            return 20000;
        }
        int timeout = getMsiTimeout();
        if (!TextUtils.isEmpty(apiName)) {
            int apiTimeout = getMsiTimeoutFromMap(apiName);
            if (apiTimeout != -1) {
                timeout = apiTimeout;
            }
        }
        // Needed because a map entry can be zero or negative; getMsiTimeout guards only the global
        // value.
        if (timeout <= 0) {
            timeout = 500;
        }
        return timeout;
    }

    /**
     * A missing or empty list excludes nothing; an "__ALL__" entry excludes every bundle;
     * otherwise only an exact name match counts.
     */
    public boolean isBundleInBlackList(String bundleName) {
        List<String> blackList = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_DISABLE_BUNDLE_LIST);
        if (blackList == null || blackList.isEmpty()) return false;

        if (blackList.contains("__ALL__")) return true;

        return blackList.contains(bundleName);
    }


    public boolean isChannelInBlackList(String channel) {
        List<String> blackList = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_CHANNEL_BLACK_LIST);
        if (blackList == null || blackList.isEmpty()) return false;

        return blackList.contains(channel);
    }

    /**
     * A bundle absent from the map, or mapped to null, has no disabled configs; otherwise
     * configName must appear exactly in its list.
     */
    public boolean isConfigInBlackList(String bundleName, String configName) {
        Map<String, List<String>> blackMap = (Map<String, List<String>>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_DISABLE_CONFIG_LIST);
        if (blackMap == null || blackMap.size() <= 0) return false;

        if (blackMap.containsKey(bundleName)) {
            if (blackMap.get(bundleName) == null) return false;

            return blackMap.get(bundleName).contains(configName);
        }

        return false;
    }

    /**
     * A null or empty url returns false before any lookup. The universal list is checked first,
     * then the list for bundleName; matching is whole-string equality, so a url differing from an
     * entry in any character, such as an added path, is not matched.
     */
    public boolean isUrlInBlackList(String bundleName, String url) {
        if (TextUtils.isEmpty(url))return false;
        // 在通参黑名单里，则返回true
        List<String> universalRequestBlacklist = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_UNIVERSAL_REQUEST_BLACKLIST);
        if (universalRequestBlacklist != null && !universalRequestBlacklist.isEmpty()) {
            for (String host : universalRequestBlacklist) {
                if (TextUtils.equals(url,host)) {
                    return true;
                }
            }
        }

        //在bundle通参黑名单里，则返回true
        Map<String, List<String>> stringListMap = (Map<String, List<String>>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_BUNDLE_REQUEST_BLACKLIST);
        if (stringListMap != null && stringListMap.containsKey(bundleName)) {
            List<String> stringList = stringListMap.get(bundleName);
            if (stringList != null && !stringList.isEmpty()) {
                for (String host : stringList) {
                    if (TextUtils.equals(url,host)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean enableSetMsiTimeOut() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_MSI_TIME_OUT);
    }

    /**
     * Zero or negative configured values fall back to 500.
     */
    private int getMsiTimeout() {
        int timeout = MRNFeatureConfigManager.INSTANCE.getValue(KEY_MSI_TIME_OUT);
        return timeout > 0 ? timeout : 500;
    }

    /**
     * Every key shares HORN_KEY and the options built by getOptions.
     */
    private void registerKey(String key, Type type, Object defValue, String log) {
        MRNFeatureConfigManager.registerKey(key, type, defValue, HORN_KEY, log, getOptions());
    }

    /**
     * validWhenRelaunch is set to true only when enableOptHorn is on; otherwise the default
     * options are passed unchanged.
     */
    private ConfigOptions getOptions() {
        ConfigOptions opts = ConfigManager.getDefaultOptions();
        if (MRNCommonConfig.getInstance().enableOptHorn()) {
            opts.validWhenRelaunch = true;
        }
        return opts;
    }

    public int getSampleRate() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_CLIENT_SAMPLE_RATE);
    }

    /**
     * Returns true on every call; the value registered under KEY_ENABLE_ADD_COMMON_PARAM is not
     * read here.
     */
    public boolean enableAddCommonParam() {
        return true;
    }

    /**
     * Registered with default true.
     */
    public boolean enableChangeThread() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_CHANGE_THREAD);
    }

    /**
     * Registered with default true; KEY_CHANNEL_BLACK_LIST is a separate list consulted through
     * isChannelInBlackList.
     */
    public boolean enableMappingMRNChannel() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_MAPPING_MRN_CHANNEL);
    }

    /**
     * Registered with default true.
     */
    public boolean enableOS() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_OS);
    }

}
