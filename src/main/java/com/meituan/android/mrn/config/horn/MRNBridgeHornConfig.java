/*
 * Registers the settings for bridge-call reporting with the shared feature config manager and
 * reads them back as typed values. All of these settings sit under the single group HORN_KEY. The
 * static block runs the constructor once, and the constructor registers each key with a type, a
 * default and a description, using options that depend on the host app name and a common flag.
 * Each accessor looks up MRNFeatureConfigManager.INSTANCE by key and casts the stored value. The
 * sample-rate lookups start from a base rate and replace it with a per-API or per-scheme map entry
 * only when that entry is positive.
 */
package com.meituan.android.mrn.config.horn;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class MRNBridgeHornConfig {
    /**
     * The keys from here through KEY_ENABLE_REPORT_MSI_API are plain names. The later keys carry
     * the class-name prefix. Every key is stored under the group HORN_KEY.
     */
    public static final String KEY_ENABLE_REPORT = "enableReport";
    public static final String KEY_SAMPLE_RATE_FOR_SPECIAL_API = "sampleRateForSpecialAPI";
    public static final String KEY_API_FILTER_LIST = "apiFilterList";
    public static final String KEY_MODULE_FILTER_LIST = "moduleFilterList";
    public static final String KEY_REPORT_API_PARAMS_LIST = "reportParamsAPIList";

    public static final String KEY_BRIDGE_SAMPLE_RATE_BASE = "bridgeSampleRateBase";
    public static final String KEY_BRIDGE_SAMPLE_RATE_BASE_FOR_BUNDLE = "sampleRateForBundle";
    public static final String KEY_BRIDGE_SAMPLE_RATE_BASE_FOR_API = "sampleRateForAPI";
    public static final String KEY_BRIDGE_SINGLE_RATE = "singleBridgeRate";
    public static final String KEY_BRIDGE_COMMON_RATE = "commonBridgeRate";
    public static final String KEY_ENABLE_REPORT_FOR_BUNDLE = "enableBridgeReportOnce";
    public static final String KEY_ENABLE_REPORT_FOR_CONTAINER = "enableReportForContainer";
    public static final String KEY_KNB_EVENT_STORAGE_SAMPLE = "eventSample";
    public static final String KEY_KNB_EVENT_STORAGE_STORE_SIZE = "eventStoreSize";
    public static final String KEY_KNB_EVENT_STORAGE_SWITCH = "eventSwitch";
    public static final String KEY_ENABLE_REPORT_MSI_API = "enableReportMsiApi";
    /**
     * registerKey passes this as the config group for every key, so all settings in this class
     * come from one remote entry.
     */
    public static final String HORN_KEY = "mrn_bridge_report_config_android";
    public static final String KEY_ENABLE_POST_STATISTICS_TO_OTHER_THREAD = "MRNBridgeHornConfig.enablePostOtherThread";

    public static final String KEY_ENABLE_NATIVE_REPORT = "MRNBridgeHornConfig.enableNativeReport";
    public static final String KEY_ENABLE_JS_REPORT = "MRNBridgeHornConfig.enableJSReport";
    public static final String KEY_NATIVE_DEFAULT_SAMPLE_RATE = "MRNBridgeHornConfig.nativeDefaultSampleRate";
    public static final String KEY_NATIVE_API_SAMPLE_RATE = "MRNBridgeHornConfig.nativeApiSampleRate";
    public static final String KEY_REPORT_MRN2KNB_SAMPLE_RATE = "MRNBridgeHornConfig.reportMRN2KNBSampleRate";
    public static final String KEY_ENABLE_REPORT_MRN_TO_KNB = "MRNBridgeHornConfig.enableReportMRNToKNB";
    public static final String KEY_ENABLE_TOAST_RELATIVE_TO_SCREEN = "MRNBridgeHornConfig.enableToastRelativeToScreen";

    /**
     * This redirect handle is passed to every PatchProxy check in the class. When a check reports
     * a replacement, the method returns the dispatched result and its body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The static block assigns this single shared instance. The field is not final.
     */
    public static MRNBridgeHornConfig INSTANCE;

    static {
        a.c(-7201363657991856645L);
        // Building the instance during class initialisation registers every key before any
        // accessor on INSTANCE can read one.
        INSTANCE = new MRNBridgeHornConfig();
    }

    public MRNBridgeHornConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11367892)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11367892);
            return;
        }
        // The options are computed once and shared by all registrations below, so a change in
        // getOptions affects every key alike.
        ConfigOptions configOptions = getOptions();
       // This key is registered as a JsonObject with a null default and an empty description.
       // singleBridgeRate reads it back.
       registerKey(KEY_BRIDGE_SINGLE_RATE, (new TypeToken<JsonObject>() {}).getType(), null,
                "", configOptions);
        // Its float default of 0f matches the (float) cast in commonBridgeRate. Registering a
        // different type here would break that cast.
        registerKey(KEY_BRIDGE_COMMON_RATE, float.class, 0f, "公共桥采样率",
                configOptions);
        registerKey(KEY_ENABLE_REPORT, boolean.class, false, "桥调用客户端上报开关",
                configOptions);
        // The default base rate of 100000 is what getApiSampleRateBase returns when no per-API
        // override applies.
        registerKey(KEY_BRIDGE_SAMPLE_RATE_BASE, int.class, 100000, "桥调用客户端上报采样率",
                configOptions);
        // This map from API name to rate is read by getApiSampleRateBase, which uses an entry only
        // when it is positive.
        registerKey(KEY_SAMPLE_RATE_FOR_SPECIAL_API, (new TypeToken<Map<String, Integer>>() {}).getType(), null, "采样上报时特殊API的采样率设置",
                configOptions);
        // canApiReport reads this list. A null default means every API reports until a list is
        // configured.
        registerKey(KEY_API_FILTER_LIST, (new TypeToken<List<String>>() {}).getType(), null, "不上报的api列表",
                configOptions);
        registerKey(KEY_MODULE_FILTER_LIST, (new TypeToken<List<String>>() {}).getType(), null, "不上报的Module列表",
                configOptions);
        registerKey(KEY_REPORT_API_PARAMS_LIST, (new TypeToken<List<String>>() {}).getType(), null, "需要上报api调用参数的api列表",
                configOptions);

        // The per-bundle base defaults to 1. getApiSampleRateBaseForBundle pairs it with the
        // per-API map registered on the next line.
        registerKey(KEY_BRIDGE_SAMPLE_RATE_BASE_FOR_BUNDLE, int.class, 1, "forBundle上报采样率", configOptions);
        registerKey(KEY_BRIDGE_SAMPLE_RATE_BASE_FOR_API, (new TypeToken<Map<String, Integer>>() {}).getType(), null,
                "forAPI上报采样率", configOptions);
        registerKey(KEY_ENABLE_REPORT_FOR_BUNDLE, boolean.class, false, "首次调用必上报指标开关", configOptions);

        registerKey(KEY_ENABLE_REPORT_FOR_CONTAINER, boolean.class, false, "MRNContainerExtendReport指标上报开关", configOptions);

        // These three event and storage settings are read by getEventAndStorageSampleRate,
        // enableEventAndStorageReport and getEventStoreSize. They default to a rate of 100000,
        // switched on, and a store size of 300.
        registerKey(KEY_KNB_EVENT_STORAGE_SAMPLE, int.class, 100000, "事件&存储key上报采样率", configOptions);
        registerKey(KEY_KNB_EVENT_STORAGE_SWITCH, boolean.class, true, "事件&存储key上报开关", configOptions);
        registerKey(KEY_KNB_EVENT_STORAGE_STORE_SIZE, int.class, 300, "事件&存储key缓存容量", configOptions);
        registerKey(KEY_ENABLE_REPORT_MSI_API, boolean.class, true, "MSI桥注册拦截器，进行埋点开关", configOptions);
        // enablePostOtherThread reads this key. It defaults to false.
        registerKey(KEY_ENABLE_POST_STATISTICS_TO_OTHER_THREAD, boolean.class, false, "是否将上报前采样判断等逻辑放到统计异步线程中执行", configOptions);


        // Native reporting has its own switch, a default rate of 100000 and a per-scheme map.
        // getNativeApiReportSampleRate combines the rate and the map.
        registerKey(KEY_ENABLE_NATIVE_REPORT, boolean.class, false, "Native API调用上报开关", configOptions);
        registerKey(KEY_NATIVE_DEFAULT_SAMPLE_RATE, int.class, 100000, "Native API上报统一采样率", configOptions);
        registerKey(KEY_NATIVE_API_SAMPLE_RATE, (new TypeToken<Map<String, Integer>>() {}).getType(), null,
                "Native API分类调用上报采样率", configOptions);

        registerKey(KEY_ENABLE_JS_REPORT, boolean.class, false, "前端注册事件上报开关", configOptions);

        // The MRN2KNB rate defaults to 0, unlike the other rates, which default to 100000 or 1.
        registerKey(KEY_REPORT_MRN2KNB_SAMPLE_RATE, int.class, 0, "MRN2KNB调用上报采样率", configOptions);
        registerKey(KEY_ENABLE_REPORT_MRN_TO_KNB, boolean.class, false, "MSI上报MRN调用KNB开关", configOptions);
        registerKey(KEY_ENABLE_TOAST_RELATIVE_TO_SCREEN, boolean.class, false, "msi.showToast支持RelativeToScreen属性", configOptions);
    }

    /**
     * The method starts from ConfigManager's default options and adjusts them before any key is
     * registered.
     */
    private ConfigOptions getOptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 88338)) {
            return (ConfigOptions) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 88338);
        }
        ConfigOptions configOptions = ConfigManager.getDefaultOptions();
        String appName = AppProvider.instance().getAppName();
         // When the host app name equals the constant in HornConstants, the key suffix is cleared
         // to an empty string. Other apps keep the default suffix.
         if (HornConstants.KEY_APP_MEITUAN.equals(appName)) {
            configOptions.keySuffix = "";
        }
        // When the common enableOptHorn flag is on, validWhenRelaunch is set to false for every
        // key registered here.
        if (MRNCommonConfig.getInstance().enableOptHorn()) {
            configOptions.validWhenRelaunch = false;
        }
        return configOptions;
    }

    /**
     * Returns whether a bridge API call may be reported, using the filter list as a block list.
     */
    public boolean canApiReport(String api) {
        if (PatchProxy.isSupport(new Object[]{api}, this, changeQuickRedirect, 1838001)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{api}, this, changeQuickRedirect, 1838001);
        }
        List<String> apiList = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_API_FILTER_LIST);
        // With no list configured, every api returns true, even a null or empty one. Once a list
        // exists, an empty api is refused. For example, with the list ["a"], "a" gives false, "b"
        // gives true, and "" gives false.
        if (apiList != null) {
            if (TextUtils.isEmpty(api)) {
                return false;
            } else {
                return !apiList.contains(api);
            }
        }
        return true;
    }

    /**
     * Returns whether calls from a module may be reported, using the module filter list as a block
     * list.
     */
    public boolean canModuleReport(String module) {
        if (PatchProxy.isSupport(new Object[]{module}, this,
                changeQuickRedirect, 2389563)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect,
                    2389563);
        }
        List<String> moduleList = (List<String>) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_MODULE_FILTER_LIST);
        // A null list lets every module through. Unlike canApiReport there is no empty-name check,
        // so an empty module is refused only if the list contains it.
        return moduleList == null || !moduleList.contains(module);
    }

    /**
     * Picks the sampling base for an API. The global base is used unless the special-API map holds
     * a positive rate for that name.
     */
    public int getApiSampleRateBase(String api) {
        if (PatchProxy.isSupport(new Object[]{api}, this,
                changeQuickRedirect, 5451210)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{api}, this, changeQuickRedirect,
                    5451210);
        }
        ConfigManager featureConfig = MRNFeatureConfigManager.INSTANCE;
        // The stored value is cast to Integer and unboxed into an int.
        int sampleRateBase = (Integer) featureConfig.getValue(KEY_BRIDGE_SAMPLE_RATE_BASE);
        Map<String, Integer> apiSampleList = (Map<String, Integer>) featureConfig.getValue(KEY_SAMPLE_RATE_FOR_SPECIAL_API);
        // An empty api name, a missing map or an absent key all leave the global base in place.
        if (!TextUtils.isEmpty(api) && apiSampleList != null && apiSampleList.containsKey(api)) {
            Integer tmp = apiSampleList.get(api);
            // A null or non-positive entry is ignored. For example, with a base of 100000 and the
            // map {"x":10,"y":0}, "x" gives 10, while "y" and "z" give 100000.
            if (tmp != null && tmp > 0) {
                sampleRateBase = tmp;
            }
        }
        return sampleRateBase;
    }

    /**
     * Works the same way as getApiSampleRateBase but starts from the per-bundle base and uses the
     * forAPI map. For example, with a base of 1 and the map {"x":50}, "x" gives 50 and any other
     * name gives 1.
     */
    public int getApiSampleRateBaseForBundle(String api) {
        if (PatchProxy.isSupport(new Object[]{api}, this,
                changeQuickRedirect, 2602956)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{api}, this, changeQuickRedirect,
                    2602956);
        }
        ConfigManager featureConfig = MRNFeatureConfigManager.INSTANCE;
        int sampleRateBase = (Integer) featureConfig.getValue(KEY_BRIDGE_SAMPLE_RATE_BASE_FOR_BUNDLE);
        Map<String, Integer> apiSampleList = (Map<String, Integer>) featureConfig.getValue(KEY_BRIDGE_SAMPLE_RATE_BASE_FOR_API);
        // The empty-name and missing-map guards match those in getApiSampleRateBase, so both
        // lookups fall back the same way.
        if (!TextUtils.isEmpty(api) && apiSampleList != null && apiSampleList.containsKey(api)) {
            Integer tmp = apiSampleList.get(api);
            // Only positive overrides replace the per-bundle base.
            if (tmp != null && tmp > 0) {
                sampleRateBase = tmp;
            }
        }
        return sampleRateBase;
    }

    /**
     * 获取Native API上报样率
     */
    public int getNativeApiReportSampleRate(String scheme) {
        if (PatchProxy.isSupport(new Object[]{scheme}, this,
                changeQuickRedirect, 13505475)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{scheme}, this, changeQuickRedirect,
                    13505475);
        }
        // Starts from the native default rate, which is 100000 unless configured.
        ConfigManager featureConfig = MRNFeatureConfigManager.INSTANCE;
        int defaultSampleRate = (Integer) featureConfig.getValue(KEY_NATIVE_DEFAULT_SAMPLE_RATE);
        Map<String, Integer> apiSampleList = (Map<String, Integer>) featureConfig.getValue(KEY_NATIVE_API_SAMPLE_RATE);
        // Unlike the two API lookups, the scheme is not checked for emptiness, so an empty scheme
        // is looked up like any other key.
        if (apiSampleList != null && apiSampleList.containsKey(scheme)) {
            int sampleRate = apiSampleList.get(scheme);
            // A mapped rate of zero or less keeps the default. For example, with {"s":20} the
            // scheme "s" gives 20, and any other scheme gives the default.
            if (sampleRate > 0) {
                defaultSampleRate = sampleRate;
            }
        }
        return defaultSampleRate;
    }

    /**
     * Every key in this class passes through this method, which adds HORN_KEY as the group before
     * handing the key to MRNFeatureConfigManager.
     */
    private void registerKey(String key, Type type, Object value, String desc, ConfigOptions option) {
        if (PatchProxy.isSupport(new Object[]{key, type, value, desc, option}, this,
                changeQuickRedirect, 5605859)) {
            PatchProxy.accessDispatch(new Object[]{key, type, value, desc, option}, this, changeQuickRedirect, 5605859);
            return;
        }
        MRNFeatureConfigManager.registerKey(key, type, value, HORN_KEY, desc, option);
    }

    /**
     * Returns the common bridge rate registered as a float with a default of 0f.
     */
    public float commonBridgeRate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                763241)) {
            return (Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 763241);
        }
        // The stored value is cast straight to float, so it must be stored as a Float, as its
        // registration declares.
        return (float) MRNFeatureConfigManager.INSTANCE.getValue(KEY_BRIDGE_COMMON_RATE);
    }

    /**
     * Returns the event and storage switch, which defaults to true, unlike most switches here.
     */
    public boolean enableEventAndStorageReport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                4806666)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4806666);
        }
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_KNB_EVENT_STORAGE_SWITCH);
    }

    /**
     * Returns the switch for events registered from the front end, which defaults to false.
     */
    public boolean enableJSReport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                12523228)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12523228);
        }
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_JS_REPORT);
    }

    /**
     * Returns the native API reporting switch. getNativeApiReportSampleRate supplies the rate that
     * goes with it.
     */
    public boolean enableNativeReport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                12044377)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12044377);
        }
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_NATIVE_REPORT);
    }

    /**
     * Returns whether the sampling checks before a report should run on the statistics worker
     * thread. It defaults to false.
     */
    public boolean enablePostOtherThread() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                890832)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    890832);
        }
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_POST_STATISTICS_TO_OTHER_THREAD);
    }

    /**
     * Returns the master switch for client-side reporting of bridge calls, which defaults to
     * false.
     */
    public boolean enableReport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                825157)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 825157);
        }
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_REPORT);
    }

    /**
     * Returns the switch stored under the key name enableBridgeReportOnce, which defaults to
     * false.
     */
    public boolean enableReportForBundle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                9723779)) {
            return (boolean) PatchProxy.accessDispatch( new Object[0], this, changeQuickRedirect, 9723779);
        }
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_REPORT_FOR_BUNDLE);
    }

    /**
     * Returns the container report switch, which defaults to false.
     */
    public boolean enableReportForContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                6435990)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6435990);
        }
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_REPORT_FOR_CONTAINER);
    }

    /**
     * Returns the switch for reporting MRN-to-KNB calls through MSI. It is separate from the rate
     * given by getReportMRN2KNBSampleRate.
     */
    public boolean enableReportMrnToKnb() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                11678439)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11678439);
        }
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_REPORT_MRN_TO_KNB);
    }

    /**
     * Returns the MSI interceptor switch, which defaults to true.
     */
    public boolean enableReportMsiApi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                15727411)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15727411);
        }
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_REPORT_MSI_API);
    }

    /**
     * Returns whether showToast honours the RelativeToScreen property. It defaults to false.
     */
    public boolean enableToastRelativeToScreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                4351461)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4351461);
        }
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_TOAST_RELATIVE_TO_SCREEN);
    }

    /**
     * Returns the event and storage sample rate, which defaults to 100000.
     */
    public int getEventAndStorageSampleRate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                10432265)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10432265);
        }
        return (int) MRNFeatureConfigManager.INSTANCE.getValue(KEY_KNB_EVENT_STORAGE_SAMPLE);
    }

    /**
     * Returns the capacity for the event and storage cache, which defaults to 300.
     */
    public int getEventStoreSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                7521752)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7521752);
        }
        return (int) MRNFeatureConfigManager.INSTANCE.getValue(KEY_KNB_EVENT_STORAGE_STORE_SIZE);
    }

    /**
     * Returns the MRN2KNB sample rate, which defaults to 0.
     */
    public int getReportMRN2KNBSampleRate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                4278284)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4278284);
        }
        return (int) MRNFeatureConfigManager.INSTANCE.getValue(KEY_REPORT_MRN2KNB_SAMPLE_RATE);
    }

    /**
     * Returns the list of APIs whose call parameters are reported. The default is null, so callers
     * must handle an absent list.
     */
    public List<String> getReportParamsApiList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                11765728)) {
            return (List<String>) PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, 11765728);
        }
        return (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_REPORT_API_PARAMS_LIST);
    }

    /**
     * Returns the per-bridge rate object. Its registered default is null.
     */
    public JsonObject singleBridgeRate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                3612040)) {
            return (JsonObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3612040);
        }
        return (JsonObject) MRNFeatureConfigManager.INSTANCE.getValue(KEY_BRIDGE_SINGLE_RATE);
    }

}
