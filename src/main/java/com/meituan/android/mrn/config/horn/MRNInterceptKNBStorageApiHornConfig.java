/*
 * Registers four keys that control interception of KNB storage bridge calls under one Horn config
 * name, then exposes them through getters. The static INSTANCE runs the registrations once when
 * the class loads. The options used for all four keys drop the key suffix when the host app name
 * matches HornConstants.KEY_APP_MEITUAN. The two list getters swallow any exception and return
 * null, so callers get null both for an unset key and for a failed read; the two boolean getters
 * unbox without such a guard. InterceptBundleInfo is the element type of the bundle list.
 */
package com.meituan.android.mrn.config.horn;

import android.support.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.List;

public class MRNInterceptKNBStorageApiHornConfig {
    public static final String HORN_KEY = "mrn_intercept_knb_storage_api_android";
    // KNB存储桥拦截总开关
    public static final String KEY_ENABLE_INTERCEPT = "KNBStorageApi.enableIntercept";

    // 全量拦截KNB存储桥
    public static final String KEY_INTERCEPT_ALL = "KNBStorageApi.interceptAll";

    // 待拦截key列表
    public static final String KEY_STORAGE_KEYS = "KNBStorageApi.storageKeys";

    // 待拦截bundle列表
    public static final String KEY_INTERCEPT_BUNDLE_LIST = "KNBStorageApi.interceptBundleList";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unlike a plain static field, this reference is final, so the registering constructor runs
     * only once.
     */
    public static final MRNInterceptKNBStorageApiHornConfig INSTANCE;

    static {
        a.c(-3672060164429691135L);
        INSTANCE = new MRNInterceptKNBStorageApiHornConfig();
    }

    private ConfigOptions getOptions() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3841857)) {
            return (ConfigOptions) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3841857);
        }
        // When the app name equals HornConstants.KEY_APP_MEITUAN, keys are registered with an
        // empty suffix; any other app keeps the suffix the default options carry.
        ConfigOptions defaultOptions = ConfigManager.getDefaultOptions();
        String appName = AppProvider.instance().getAppName();
        if (HornConstants.KEY_APP_MEITUAN.equals(appName)) {
            defaultOptions.keySuffix = "";
        }
        return defaultOptions;
    }

    public MRNInterceptKNBStorageApiHornConfig() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4733264)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4733264);
            return;
        }
        ConfigOptions defaultOptions = getOptions();
        // Both switches default to FALSE, so nothing is intercepted unless the remote config turns
        // it on.
        registerKey(KEY_ENABLE_INTERCEPT, boolean.class, Boolean.FALSE, "KNB存储桥拦截总开关", defaultOptions);
        registerKey(KEY_INTERCEPT_ALL, boolean.class, Boolean.FALSE, "全量拦截KNB存储桥", defaultOptions);
        // Null defaults make both lists absent until configured; the getters then return null.
        registerKey(KEY_STORAGE_KEYS, new TypeToken<List<String>>() {
        }.getType(), null, "待拦截key列表", defaultOptions);
        registerKey(KEY_INTERCEPT_BUNDLE_LIST, new TypeToken<List<InterceptBundleInfo>>() {
        }.getType(), null, "待拦截bundle列表", defaultOptions);
    }

    /**
     * Forwards to MRNFeatureConfigManager with HORN_KEY, tying each key to this class's config
     * name.
     */
    private void registerKey(String key, Type type, Object defaultVal, String description, ConfigOptions options) {
        Object[] args = {key, type, defaultVal, description, options};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10421660)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10421660);
            return;
        }
        MRNFeatureConfigManager.registerKey(key, type, defaultVal, HORN_KEY, description, options);
    }

    public boolean enableIntercept() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5476032)) {
            return (boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5476032);
        }
        ConfigManager manager = MRNFeatureConfigManager.INSTANCE;
        // The cast unboxes, so a null stored value would throw NullPointerException here.
        return (boolean) manager.getValue(KEY_ENABLE_INTERCEPT);
    }

    public List<InterceptBundleInfo> getInterceptBundles() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16732823)) {
            return (List<InterceptBundleInfo>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16732823);
        }
        // Any exception while reading or casting the value yields null, the same result as an
        // unset key.
        try {
            ConfigManager manager = MRNFeatureConfigManager.INSTANCE;
            return (List<InterceptBundleInfo>) manager.getValue(KEY_INTERCEPT_BUNDLE_LIST);
        }catch (Exception e) {
            return null;
        }
    }

    public List<String> getInterceptKeys() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15818710)) {
            return (List<String>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15818710);
        }
        // As with the bundle list, a failed read and a missing value both return null, so callers
        // must null-check.
        try {
            ConfigManager manager = MRNFeatureConfigManager.INSTANCE;
            return (List<String>) manager.getValue(KEY_STORAGE_KEYS);
        }catch (Exception e) {
            return null;
        }
    }

    public boolean needInterceptAll() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5446075)) {
            return (boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5446075);
        }
        ConfigManager manager = MRNFeatureConfigManager.INSTANCE;
        // No try/catch here, unlike the list getters; the registered default is FALSE.
        return (boolean) manager.getValue(KEY_INTERCEPT_ALL);
    }

    @Keep
    public static class InterceptBundleInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String bundleName;

        public List<String> blackStorageKeys;

        public InterceptBundleInfo() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4148083)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4148083);
                return;
            }
            // A freshly constructed entry has an empty bundleName and a null blackStorageKeys, so
            // code reading entries must allow for both.
            bundleName = "";
            blackStorageKeys = null;
        }
    }
}
