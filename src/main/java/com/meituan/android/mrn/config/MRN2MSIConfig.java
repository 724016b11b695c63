/*
 * Declares the MRN-to-MSI feature keys, registers each with MRNFeatureConfigManager under the
 * shared HORN_KEY group along with its type, default and description, and exposes typed readers
 * over them. Registration happens in the constructor, so the eagerly built sInstance registers
 * every key when this class is initialized, before any getter can run. Each getter reads the
 * current value from MRNFeatureConfigManager.INSTANCE and casts it to the type the key was
 * registered with. The list-based checks add whitelist rules on top of those values.
 */
package com.meituan.android.mrn.config;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class MRN2MSIConfig {
    /**
     * Group name passed with every key in registerKey, so all keys declared here are registered
     * under this one configuration group.
     */
    public static final String HORN_KEY = "mrn_to_msi_android";

    /**
     * MRN桥迁移MSI的总控开关
     */
    public static final String KEY_MRN_BRIDGE_TO_MSI_SWITCH = "MRN2MSI.mrnBridgeToMsiSwitch";

    /**
     * API白名单
     */
    public static final String KEY_MRN_BRIDGE_TO_MSI_API_WHITE_LIST = "MRN2MSI.mrnBridgeToMsiApiWhiteList";

    /**
     * Bundle白名单
     */
    public static final String KEY_MRN_BRIDGE_TO_MSI_BUNDLE_WHITE_LIST = "MRN2MSI.mrnBridgeToMsiBundleWhiteList";

    /**
     * MSI bridge发UI指令开关
     */
    public static final String KEY_MSI_BRIDGE_DISPATCH_UI_CMD_ENABLE = "MRN2MSI.msiBridgeDispatchUICmdEnable";

    /**
     * MSIBridge的invokeForComponent中是否将组件API操作放入UI队列
     */
    public static final String KEY_MSI_BRIDGE_DISPATCH_UI_CMD_FALLBACK = "MRN2MSI.msiBridgeDispatchUICmdFallback";

    /**
     * 是否允许调用引擎重建API
     */
    public static final String KEY_ENABLE_RELOAD_ENGINE = "MRN2MSI.enableReloadEngine";

    /**
     * 允许调用引擎重建API的bundle列表
     */
    public static final String KEY_ENABLE_RELOAD_BUNDLE_LIST = "MRN2MSI.enableReloadBundleList";

    /**
     * MSI的路由API适配逻辑是否要回滚
     */
    public static final String KEY_MSI_PAGE_ROUTER_ADAPTER_FALLBACK = "MRN2MSI.msiPageRouterAdapterFallback";

    /**
     * MSI的pagerouter问题修复是否要回滚
     */
    public static final String KEY_MSI_PAGE_ROUTER_FIX_FALLBACK = "MRN2MSI.msiPageRouterFixFallback";

    public static final String KEY_ENABLE_MSI_EVENT_ADAPTER = "MRN2MSI.enableMsiEventAdaptor";

    public static final String KEY_ENABLE_LOAD_FONT_FACE = "MRN2MSI.enableLoadFontFace";

    public static final String KEY_DISABLE_POST_ON_ANIMATION = "MRN2MSI.disablePostOnAnimation";

    /**
     * Built at class initialization, so its constructor's registerKey calls run the first time
     * this class is touched; being public and non-final, it can also be reassigned directly as
     * well as through setInstance.
     */
    public static MRN2MSIConfig sInstance = new MRN2MSIConfig();

    public MRN2MSIConfig() {
        registerKey(KEY_MRN_BRIDGE_TO_MSI_SWITCH, boolean.class, false,
                "MRN桥迁移MSI的总控开关");
        registerKey(KEY_MRN_BRIDGE_TO_MSI_API_WHITE_LIST, new TypeToken<List<String>>() {}.getType(),
                Collections.emptyList(), "MRN桥迁移MSI的API白名单");
        registerKey(KEY_MRN_BRIDGE_TO_MSI_BUNDLE_WHITE_LIST, new TypeToken<List<String>>() {}.getType(),
                Collections.emptyList(), "MRN桥迁移MSI的Bundle白名单");
        registerKey(KEY_MSI_BRIDGE_DISPATCH_UI_CMD_ENABLE, boolean.class, false,
                "MSIBridge是否发UI指令");
        registerKey(KEY_MSI_BRIDGE_DISPATCH_UI_CMD_FALLBACK, boolean.class, false,
                "MSIBridge的invokeForComponent方法中是否将组件API操作放入UI队列中");
        // Unlike the other switches, engine reload defaults to on.
        registerKey(KEY_ENABLE_RELOAD_ENGINE, boolean.class, true,
                "允许调用引擎重建API总开关");
        // Defaults to null, which enableReloadEngine treats like an empty list, so every bundle is
        // allowed.
        registerKey(KEY_ENABLE_RELOAD_BUNDLE_LIST, new TypeToken<List<String>>() {}.getType(), null,
                "允许调用引擎重建API的bundle列表");
        registerKey(KEY_MSI_PAGE_ROUTER_ADAPTER_FALLBACK, boolean.class, false,
                "MSI的路由API适配逻辑是否要回滚");
        registerKey(KEY_MSI_PAGE_ROUTER_FIX_FALLBACK, boolean.class, false,
                "MSI的pagerouter问题修复是否要回滚");
        registerKey(KEY_ENABLE_MSI_EVENT_ADAPTER, boolean.class, false,
                "是否开启msi事件支持");
        registerKey(KEY_ENABLE_LOAD_FONT_FACE, boolean.class, false,
                "是否开启 loadFontFace 字体加载");
        registerKey(KEY_DISABLE_POST_ON_ANIMATION, boolean.class, false,
                "是否关闭 postOnAnimation");
    }

    /**
     * 判断当前bundle是否允许重建引擎
     */
    public boolean enableReloadEngine(String bundleName) {
        // The master switch is checked first; when it is off, the bundle list is never read.
        if (!(boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_RELOAD_ENGINE)) {
            return false;
        }

        List<String> blockList = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_RELOAD_BUNDLE_LIST);
        // Despite its name, the list acts as an allow list: null or empty permits every bundle,
        // otherwise only listed names pass. Example: list ["a"] gives true for "a" and false for
        // "b"; a null list gives true for both.
        return blockList == null || blockList.isEmpty() || blockList.contains(bundleName);
    }

    public static MRN2MSIConfig getInstance() {
        return sInstance;
    }

    /**
     * 提供MRN2MSIConfig实现类的单例设置
     */
    public static void setInstance(MRN2MSIConfig mrN2MSIConfig) {
        // Constructing a subclass replacement runs this class's constructor, so every key is
        // registered again before the swap; code that already holds the old instance keeps using
        // it.
        MRN2MSIConfig.sInstance = mrN2MSIConfig;
    }

    /**
     * 判断API是否支持MRN桥迁移到MSI
     */
    public boolean isApiSupportMrnBridgeToMsi(String apiName) {
        List<String> apiWhiteList = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MRN_BRIDGE_TO_MSI_API_WHITE_LIST);
        // The reverse of the reload list: here a null or empty whitelist blocks every API, and a
        // null or empty name is rejected before the lookup.
        if (TextUtils.isEmpty(apiName) || apiWhiteList == null || apiWhiteList.isEmpty()) {
            return false;
        }
        return apiWhiteList.contains(apiName);
    }

    /**
     * 判断Bundle是否支持MRN桥迁移到MSI
     */
    public boolean isBundleSupportMrnBridgeToMsi(String bundleName) {
        List<String> bundleWhiteList = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MRN_BRIDGE_TO_MSI_BUNDLE_WHITE_LIST);
        // A list whose only entry is "__ALL__" admits every bundle, even a null or empty name.
        // Alongside other entries, "__ALL__" is matched as an ordinary name, so ["__ALL__", "x"]
        // rejects "y".
        if (bundleWhiteList != null && bundleWhiteList.size() == 1 && bundleWhiteList.contains("__ALL__")) {
            return true;
        }

        // Otherwise the API whitelist rules apply: an empty name or an empty list means no bundle
        // qualifies.
        if (TextUtils.isEmpty(bundleName) || bundleWhiteList == null || bundleWhiteList.isEmpty()) {
            return false;
        }
        return bundleWhiteList.contains(bundleName);
    }

    public boolean disablePostOnAnimation() {
        // Boolean readers like this one cast the stored value straight to boolean, matching the
        // boolean.class type the key was registered with.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_DISABLE_POST_ON_ANIMATION);
    }

    public boolean enableLoadFontFace() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_LOAD_FONT_FACE);
    }

    public boolean enableMSIEventAdapter() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_MSI_EVENT_ADAPTER);
    }

    /**
     * MRN桥迁移MSI是否总控开启
     */
    public boolean isMrnBridgeToMsiEnable() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MRN_BRIDGE_TO_MSI_SWITCH);
    }

    /**
     * MSIBridge是否发UI指令
     */
    public boolean isMsiBridgeDispatchUICmdEnable() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MSI_BRIDGE_DISPATCH_UI_CMD_ENABLE);
    }

    /**
     * MSIBridge的invokeForComponent是否将组件API操作放入UI队列
     */
    public boolean isMsiBridgeDispatchUICmdFallback() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MSI_BRIDGE_DISPATCH_UI_CMD_FALLBACK);
    }

    public boolean isMsiPageRouterAdapterFallback() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MSI_PAGE_ROUTER_ADAPTER_FALLBACK);
    }

    public boolean isMsiPageRouterFixFallback() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MSI_PAGE_ROUTER_FIX_FALLBACK);
    }

    /**
     * Every key goes to the same HORN_KEY group; the type given here is the one the getters later
     * cast the value to.
     */
    private void registerKey(String key, Type type, Object defaultValue, String desc) {
        MRNFeatureConfigManager.registerKey(key, type, defaultValue, HORN_KEY, desc);
    }

}
