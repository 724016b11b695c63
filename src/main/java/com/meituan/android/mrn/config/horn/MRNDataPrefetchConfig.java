/*
 * Holds data-prefetch switches parsed from a horn config whose key is HORN_KEY_PREFIX plus the app
 * name. The constructor runs once from the static initializer. It parses any cached JSON into
 * ConfigData with Gson, then registers the same callback so later payloads replace configData.
 * Every getter falls back to a fixed default while configData is null, and several of those
 * defaults are true. isPageInWhiteList combines a bundle blacklist, a scan of the bundle directory
 * for prefetch JSON files, and the standard-container check.
 */
package com.meituan.android.mrn.config.horn;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.container.MRNStandardContainerManager;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.paladin.a;
import com.meituan.dio.easy.DioFile;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;

// 数据预拉取相关horn配置信息
public class MRNDataPrefetchConfig {

    public static final String TAG = "MRNDataPrefetchConfig";

    public static ChangeQuickRedirect changeQuickRedirect;
    public static MRNDataPrefetchConfig INSTANCE;
    public static final String HORN_KEY_PREFIX = "mrn_data_prefetch_config_android_";

    /**
     * The callback replaces this reference with a newly parsed object and never edits it in place.
     * A payload that fails to parse leaves the previous object in use.
     */
    public ConfigData configData;

    public MRNDataPrefetchConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8931049)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8931049);
            return;
        }
        // For an app named demo, the key is mrn_data_prefetch_config_android_demo.
        final String horn_key_data = HORN_KEY_PREFIX + AppProvider.instance().getAppName();
        HornCallback callback = new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                // Only a flagged, non-empty payload is parsed. Anything else keeps the current
                // configData.
                if (b && !TextUtils.isEmpty(s)) {
                    try {
                        configData = ConversionUtil.getGson().fromJson(s, ConfigData.class);
                    } catch (Throwable e) {
                        // The message contains the prefix, not the full key with the app name.
                        FLog.e(TAG, String.format("Failed to parse horn data with key %s", HORN_KEY_PREFIX), e);
                    }
                }
            }
        };
        try {
            // The cached value is applied synchronously before registering, so the getters reflect
            // it as soon as INSTANCE exists. A failure here is logged and does not stop
            // registration.
            callback.onChanged(true, Horn.accessCache(horn_key_data));
        } catch (Throwable e) {
            FLog.e(TAG, String.format("Horn access %s failed", HORN_KEY_PREFIX), e);
        }
        // Later changes arrive through the same callback and overwrite configData.
        Horn.register(horn_key_data, callback);
    }

    static {
        a.c(21855116056836680L);
        INSTANCE = new MRNDataPrefetchConfig();
    }

    /**
     * The body is empty. Reading INSTANCE to call this already initialises the class, which is
     * where the config is loaded.
     */
    public void init() {

    }

    public int getSampleRate() {
        // A missing config or a non-positive rate gives 10. For example, a rate of 0 yields 10 and
        // a rate of 25 yields 25.
        return (configData != null && configData.dataPrefetchSampleRate > 0) ? configData.dataPrefetchSampleRate : 10;
    }

    public boolean isPageInWhiteList(MRNBundle bundle, String pageName) {
        if (PatchProxy.isSupport(new Object[]{bundle, pageName}, this, changeQuickRedirect, 9905826)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{bundle, pageName}, this, changeQuickRedirect, 9905826);
        }
        if (bundle == null) {
            return false;
        }

        // A null list is treated as empty. Here the disable-everything marker is _ALL_ with single
        // underscores, while the per-name lists below use __ALL__.
        List<String> blackBundleList = (configData == null || configData.dataPrefetchBlackBundleList == null)
                ? Collections.<String>emptyList()
                : configData.dataPrefetchBlackBundleList;

        // 禁用标识为 _ALL_
        if (blackBundleList.contains("_ALL_")) {
            return false;
        }

        // 被禁用的业务名
        if (!TextUtils.isEmpty(bundle.name)
                && blackBundleList.contains(bundle.name)) {
            return false;
        }
        // The bundle passes the blacklist; from here on, support depends on the files in its
        // directory.
        DioFile bundlePath = new DioFile(bundle.getBundlePath());
        // 查找bundle目录下是否包含预定义的后缀名（.json）文件，以mrn_prefetch_或pn_开头, 如果没有则不支持预拉取
        boolean isSupportDataPrefetch = false, isSupportMetaPrefetch = false;
        long startTime = System.currentTimeMillis();
        // Only files ending in .json count. mrn_prefetch_home.json sets the data flag,
        // pn_home.json sets the meta flag, and pn_home.txt sets neither. The loop stops early once
        // both flags are set.
        for (DioFile file : bundlePath.listFiles()) {
            if (file.isFile() && file.getName().endsWith(".json")) {
                if (file.getName().startsWith("mrn_prefetch_")) {
                    isSupportDataPrefetch = true;
                }
                if (file.getName().startsWith("pn_")) {
                    isSupportMetaPrefetch = true;
                }
                if (isSupportDataPrefetch && isSupportMetaPrefetch) {
                    break;
                }
            }
        }
        // Logs how many milliseconds the directory scan took.
        FLog.i("MRNPrefetch", "遍历dio耗时" + (System.currentTimeMillis() - startTime));
        // 没有预拉取文件
        if (!isSupportDataPrefetch) {
            // Without an mrn_prefetch_ file the answer is false, even if a pn_ file exists.
            return false;
        }
        // 有预拉取文件，但没有pn_文件
        if (!isSupportMetaPrefetch) {
            // With only mrn_prefetch_ files the page is allowed without checking isStandard or the
            // container lists.
            return true;
        }
        // 两种文件都有, 仍然需要走标品黑白名单
        return bundle.isStandard && MRNStandardContainerManager.canUseStandardContainer(bundle.name, pageName);
    }

    public boolean isForceUpdateTopActivity() {
        // Defaults to false when there is no config.
        return configData != null && configData.forceUpdateTopActivity;
    }

    public boolean enableHandlerJSExecute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2345717)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2345717);
        }
        // Defaults to true when there is no config.
        return configData != null ? configData.enableHandlerJSExecute : true;
    }

    public boolean enableHandlerMSIExecute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6731589)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6731589);
        }
        return configData != null ? configData.enableHandlerMSIExecute : true;
    }

    public boolean enablePrefetchOnRoute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5739599)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5739599);
        }
        // Defaults to false when there is no config.
        return (configData != null && configData.enablePrefetchOnRoute);
    }

    public boolean isImagePrefetchEnable(String bundleName) {
        if (PatchProxy.isSupport(new Object[]{bundleName}, this, changeQuickRedirect, 14776595)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{bundleName}, this, changeQuickRedirect, 14776595);
        }
        // No config means enabled. Otherwise the switch must be on and the bundle must not be
        // blacklisted. An empty name skips the blacklist: with list [a], name a gives false and an
        // empty name gives true.
        return configData == null ||
                (configData.enableImagePrefetch && (configData.imageBlackBundleList == null || TextUtils.isEmpty(bundleName) || !configData.imageBlackBundleList.contains(bundleName)));
    }

    public boolean enableMetricDimensionRename() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14784293)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14784293);
        }
        // With no config this is false. Once a payload parses without this key, the field
        // initializer makes it true.
        return configData != null && configData.enableMetricDimensionRename;
    }

    public boolean enableFixMSIArgsNull() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9317397)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9317397);
        }
        return configData != null && configData.enableFixMSIArgsNull;
    }

    public boolean enableGCCallMRNPrefetch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3808548)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3808548);
        }
        // Defaults to true when there is no config.
        return configData != null ? configData.enableGCCallMRNPrefetch : true;
    }

    public boolean rollbackMRNBridgeCallGC() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3095724)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3095724);
        }
        return (configData != null && configData.rollbackMRNBridgeCallGC);
    }

    public boolean fallbackGCVersionAPI() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6565667)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6565667);
        }
        return (configData != null && configData.fallbackGCVersionAPI);
    }

    public boolean enablePrefetchDebugIterative() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6122666)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6122666);
        }
        // Like enableMetricDimensionRename: false with no config, true once a payload parses that
        // lacks the key.
        return configData != null && configData.enablePrefetchDebugIterative;
    }

    public boolean enablePlatformFetchBridgeType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12179986)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12179986);
        }
        return (configData != null && configData.enablePlatformFetchBridgeType);
    }

    public boolean enablePrefetchAddWindowAndDeviceLevel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12617603)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12617603);
        }
        return (configData != null && configData.enablePrefetchAddWindowAndDeviceLevel);
    }

    public boolean enableFixDouble2Long() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1225740)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1225740);
        }
        return configData != null && configData.enableFixDouble2Long;
    }

    public boolean enableExecuteJSForBinary(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 8577046)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 8577046);
        }
        if (configData == null || configData.enableExecuteJSForBinaryList == null) {
            return false;
        }
        // __ALL__ enables every name, including an empty or null one, because it is checked before
        // the name.
        if (configData.enableExecuteJSForBinaryList.contains("__ALL__")) {
            return true;
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return configData.enableExecuteJSForBinaryList.contains(name);
    }

    public boolean enableTaskQueueOpt(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 11014969)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 11014969);
        }
        // Unlike enableExecuteJSForBinary, the empty-name check comes before __ALL__, so an empty
        // name gives false even when the list holds __ALL__.
        if (configData == null || configData.enableTaskQueueOptList == null || TextUtils.isEmpty(name)) {
            return false;
        }
        if (configData.enableTaskQueueOptList.contains("__ALL__")) {
            return true;
        }
        return configData.enableTaskQueueOptList.contains(name);
    }

    public boolean enableChangeParamType(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 15462864)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 15462864);
        }
        if (configData == null || configData.enableChangeParamTypeList == null) {
            return false;
        }
        // Same order as enableExecuteJSForBinary: __ALL__ is checked before the name, so it also
        // covers an empty name.
        if (configData.enableChangeParamTypeList.contains("__ALL__")) {
            return true;
        }

        if (TextUtils.isEmpty(name)) {
            return false;
        }

        return configData.enableChangeParamTypeList.contains(name);
    }

    public boolean rollbackMsiApiGetActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11147056)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11147056);
        }
        // Defaults to false when there is no config or the key is absent.
        return configData != null && configData.rollbackMsiApiGetActivity;
    }

    @Keep
    static
    class ConfigData {
        public static ChangeQuickRedirect changeQuickRedirect;
        // 功能开关
        public boolean enableImagePrefetch = true;
        public boolean enableHandlerJSExecute = true;
        public boolean enableHandlerMSIExecute = true;
        public boolean enableGCCallMRNPrefetch = true;
        // 回滚MRN Bridge调用GC
        public boolean rollbackMRNBridgeCallGC = false;
        // fix double to long
        public boolean enableFixDouble2Long = false;

        // 数据预拉取
        public int dataPrefetchSampleRate;
        /**
         * Read by isPageInWhiteList together with the _ALL_ marker.
         */
        public List<String> dataPrefetchBlackBundleList;
        // 黑名单
        public List<String> imageBlackBundleList;
        // 是否在路由时进行数据预拉取
        public boolean enablePrefetchOnRoute = false;
        // 是否强制更新TopActivity
        public boolean forceUpdateTopActivity = false;

        // 埋点分桶名需要重命名
        public boolean enableMetricDimensionRename = true;
        /**
         * No initializer, so this is false when the key is absent. The same holds for
         * rollbackMsiApiGetActivity.
         */
        public boolean fallbackGCVersionAPI;
        public boolean enablePrefetchDebugIterative = true;
        public boolean enablePlatformFetchBridgeType = false;
        public boolean enablePrefetchAddWindowAndDeviceLevel = false;
        // 开启ExecuteJSForBinary的Bundle name列表
        public List<String> enableExecuteJSForBinaryList;
        /**
         * Like the other name lists, null here makes its getter return false for every name.
         */
        public List<String> enableChangeParamTypeList;
        public List<String> enableTaskQueueOptList;
        public boolean enableFixMSIArgsNull = false;
        public boolean rollbackMsiApiGetActivity;

        /**
         * Also serves as the constructor Gson calls, so the field initializers run for every
         * parsed payload.
         */
        public ConfigData() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12772006)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12772006);
            }
        }
    }
}
