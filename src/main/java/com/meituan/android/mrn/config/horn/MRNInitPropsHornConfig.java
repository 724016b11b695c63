/*
 * Registers six feature keys under one Horn config name with the shared MRNFeatureConfigManager,
 * then reads them back through typed getters. Registration runs in the constructor, which the
 * static INSTANCE triggers once when the class loads. As a result, init() needs no body: calling
 * it only forces that load. canInitProps applies a master switch, then a bundle whitelist, then a
 * per-bundle component whitelist. The two timeout getters fall back to class constants whenever
 * the configured value is zero or negative.
 */
package com.meituan.android.mrn.config.horn;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MRNInitPropsHornConfig {

    /**
     * Every key registered through registerKey is grouped under this config name, so all six
     * values come from one remote config entry.
     */
    public static final String HORN_KEY = "mrn_init_props_config_android";

    // 是否开启加载配置InitProps（默认true）
    public static final String KEY_ENABLE = "MRNInitPropsHornConfig.enable";

    // bundle维度白名单
    public static final String KEY_WHITE_BUNDLE_LIST = "MRNInitPropsHornConfig.whiteBundleList";

    // component维度白名单（默认空）
    public static final String KEY_WHITE_COMPONENT_LIST = "MRNInitPropsHornConfig.whiteComponentList";

    // 参数解析超时时间（默认500ms，不大于0时使用默认值）
    public static final String KEY_PARAM_PARSE_TIMEOUT = "MRNInitPropsHornConfig.paramParseTimeout";

    /**
     * Read by getMSIAPITimeout; a configured value of zero or less is replaced by
     * DEFAULT_MSI_API_TIMEOUT.
     */
    public static final String KEY_MSI_API_TIMEOUT = "MRNInitPropsHornConfig.msiAPITimeout";

    // 回滚当前实验会需要在主线程上访问Horn配置
    public static final String KEY_ROLLBACK_HORN_MAIN_THREAD_ACCESS = "MRNInitPropsHornConfig.rollbackHornMainThreadAccess";

    /**
     * The registered default at the KEY_PARAM_PARSE_TIMEOUT registration is a separate literal, so
     * changing this constant alone only changes the fallback used for non-positive values.
     */
    public static final int DEFAULT_PARAM_PARSE_TIMEOUT = 500;

    public static final int DEFAULT_MSI_API_TIMEOUT = 1000;

    /**
     * Passed to each PatchProxy check in this class; when PatchProxy.isSupport reports a patch for
     * a method, that method returns the dispatched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static MRNInitPropsHornConfig INSTANCE;

    static {
        a.c(-1247396382014746762L);
        // Building the instance performs all key registrations, so any first use of the class
        // registers the keys before a getter can read them.
        INSTANCE = new MRNInitPropsHornConfig();
    }

    private ConfigOptions getOptions() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10593357)) {
            return (ConfigOptions) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10593357);
        }
        ConfigOptions defaultOptions = ConfigManager.getDefaultOptions();
        // Each key registered by the constructor shares these options, with validWhenRelaunch
        // turned off.
        defaultOptions.validWhenRelaunch = false;
        return defaultOptions;
    }

    public MRNInitPropsHornConfig() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7069020)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7069020);
            return;
        }
        // One options object is fetched once and reused for all six registrations.
        ConfigOptions defaultOptions = getOptions();
        registerKey(KEY_ENABLE, boolean.class, Boolean.TRUE, "开启加载配置InitProps", defaultOptions);
        // Generic types are passed as TypeToken types so the manager is told the full List or Map
        // element types, not just the raw class; the default bundle whitelist holds a single
        // bundle name.
        registerKey(KEY_WHITE_BUNDLE_LIST, new TypeToken<List<String>>() {
        }.getType(), Arrays.asList( "rn_meishi_food-home"), "允许使用初始化配置的包列表", defaultOptions);
        registerKey(KEY_WHITE_COMPONENT_LIST, new TypeToken<Map<String, List<String>>>() {
        }.getType(), null, "允许使用初始化配置的页面列表", defaultOptions);
        registerKey(KEY_PARAM_PARSE_TIMEOUT, int.class, 500, "参数解析超时时间", defaultOptions);
        registerKey(KEY_MSI_API_TIMEOUT, int.class, 1000, "MSIAPI调用超时时间",defaultOptions);
        registerKey(KEY_ROLLBACK_HORN_MAIN_THREAD_ACCESS, boolean.class, Boolean.FALSE, "回滚reportHorn切换到子线程初始化", defaultOptions);
    }

    public void init() {
        // 单例对象初始化时，会自动注册到配置中心，这是调用的目的。
    }

    /**
     * Forwards to MRNFeatureConfigManager, adding HORN_KEY so every key lands under this class's
     * config name.
     */
    private void registerKey(String key, Type type, Object defaultVal, String description, ConfigOptions options) {
        Object[] args = {key, type, defaultVal, description, options};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2878152)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2878152);
            return;
        }
        MRNFeatureConfigManager.registerKey(key, type, defaultVal, HORN_KEY, description, options);
    }

    /**
     * Example with defaults: bundle "rn_meishi_food-home" returns true for any component; for
     * bundle "x" and component "y", the result is true only if the component map has key "x" whose
     * list contains "y". An empty or null bundleName always returns false.
     */
    public boolean canInitProps(String bundleName, String componentName) {
        Object[] args = {bundleName, componentName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15223932)) {
            return (boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15223932);
        }
        ConfigManager manager = MRNFeatureConfigManager.INSTANCE;
        // The cast unboxes the stored value, so a null value here would throw NullPointerException
        // instead of reading as false.
        boolean enableInitProps = (boolean) manager.getValue(KEY_ENABLE);
        if (!enableInitProps) {
            // 如果总开关是关闭的，不需要走下面的逻辑判断
            return enableInitProps;
        }
        boolean bundleReady = false;
        if (!TextUtils.isEmpty(bundleName)) {
            // 是否在bundle白名单内
            List<String> whiteBundleList = (List<String>) manager.getValue(KEY_WHITE_BUNDLE_LIST);
            bundleReady = whiteBundleList != null && whiteBundleList.contains(bundleName);
            // The component map is consulted only as a fallback, when the bundle is not
            // whitelisted and a non-empty componentName was given.
            if (!bundleReady && !TextUtils.isEmpty(componentName)) {
                // 如果bundle没有配置，是否在component白名单内
                Map<String, List<String>> map = (Map<String, List<String>>) manager.getValue(KEY_WHITE_COMPONENT_LIST);
                // The null check on the bundle's entry avoids calling contains on a missing list;
                // a bundle without an entry stays not ready.
                if (map != null && map.get(bundleName) != null) {
                    bundleReady = map.get(bundleName).contains(componentName);
                }
            }
        }
        return bundleReady;
    }

    public int getParamParseTimeout() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10068266)) {
            return (int) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10068266);
        }
        ConfigManager manager = MRNFeatureConfigManager.INSTANCE;
        int timeout = (int) manager.getValue(KEY_PARAM_PARSE_TIMEOUT);
        // For example, a configured 0 or -1 yields 500, while 300 is returned as is.
        return timeout > 0 ? timeout : DEFAULT_PARAM_PARSE_TIMEOUT;
    }

    public int getMSIAPITimeout() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12865480)) {
            return (int) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12865480);
        }
        ConfigManager manager = MRNFeatureConfigManager.INSTANCE;
        int timeout = (int) manager.getValue(KEY_MSI_API_TIMEOUT);
        // Same fallback as the parse timeout: a configured 0 yields 1000, and 2000 is returned
        // unchanged.
        return timeout > 0 ? timeout : DEFAULT_MSI_API_TIMEOUT;
    }

    public boolean rollbackHornMainThreadAccess() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14182807)) {
            return (boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14182807);
        }
        ConfigManager manager = MRNFeatureConfigManager.INSTANCE;
        // Unboxes directly with no fallback; the registered default is FALSE.
        return (boolean) manager.getValue(KEY_ROLLBACK_HORN_MAIN_THREAD_ACCESS);
    }
}
