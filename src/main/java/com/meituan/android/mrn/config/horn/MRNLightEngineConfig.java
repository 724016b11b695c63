/*
 * Picks the JavaScript engine (V8 or QuickJS) for each bundle and exposes QuickJS feature
 * switches. It reads a JSON config once from the Horn cache and asks Arena AB strategies about
 * each bundle. The singleton constructor parses the cached JSON into EngineConfig, then, unless
 * rolled back, walks the QuickJS whitelist, asks Arena for each bundle's engine type and caches
 * the non-null answers. Later lookups read only that cache and default to V8. fallBackBundles
 * reports bundles marked through markBundleFallback that are cached as QuickJS.
 */
package com.meituan.android.mrn.config.horn;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.sankuai.meituan.abtestv2.ABTestManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ABTestConfig;
import unnamed.ABTestParamUtils;

public class MRNLightEngineConfig {

    /**
     * The full Horn key is this prefix followed by the app name from AppProvider.
     */
    public static final String HORN_KEY_PREFIX = "mrn_light_engine_config_android_";
    public static final String TAG = "MRNLightEngineConfig";
    /**
     * The Arena strategy key is this prefix followed by the bundle name.
     */
    public static final String ARENA_KEY_PREFIX = "ab_arena_mrn_qjsv3_android_";
    public static final String ENGINE_TYPE_KEY = "engine_type";
    public static final String SNAPSHOT_KEY = "snapshot";

    /**
     * Stays null when the Horn cache is empty or its JSON fails to parse. Each getter then applies
     * its own default.
     */
    public volatile EngineConfig mEngineConfig;
    /**
     * A plain HashMap that is only written during construction, through
     * initEngineTypeCacheMapData. After that it is read without locking.
     */
    public Map<String, MRNInstance.EngineType> mEngineTypeCacheMap;
    /**
     * Holds the bundles cached as QUICKJS, plus the QuickJS base bundle once any such bundle
     * exists.
     */
    public List<String> mQuickEngineTypeList;
    /**
     * Only grows. Entries are added by markBundleFallback and never removed.
     */
    public List<String> mMarkBundleFallbackList;

    public static volatile MRNLightEngineConfig sInstance;

    /**
     * Uses double-checked locking on the volatile field. The first caller pays for the Horn read
     * and the Arena lookups on its own thread.
     */
    public static MRNLightEngineConfig getInstance() {
        if (sInstance == null) {
            synchronized (MRNLightEngineConfig.class) {
                if (sInstance == null) {
                    sInstance = new MRNLightEngineConfig();
                }
            }
        }
        return sInstance;
    }

    public MRNLightEngineConfig() {
        mEngineTypeCacheMap = new HashMap<>();
        mQuickEngineTypeList = new CopyOnWriteArrayList<>();
        mMarkBundleFallbackList = new CopyOnWriteArrayList<>();
        // The order matters here. initEngineTypeCacheMapData returns at once unless mEngineConfig
        // has already been set by this call.
        registerLightEngineHorn();
        initEngineTypeCacheMapData();
    }

    private void registerLightEngineHorn() {
        String key = HORN_KEY_PREFIX + AppProvider.instance().getAppName();
        // updates are not applied at runtime; only the cached config is read
        Horn.register(key, (isExist, data) -> {
        });
        // The config comes only from the cache at construction time. isChanged is false here and
        // is used only in the log message.
        initEngineConfig(Horn.accessCache(key), key, false);
    }

    private void initEngineConfig(String data, String key, boolean isChanged) {
        // Null or empty data leaves mEngineConfig null. A parse failure is logged and also leaves
        // it null.
        if (!TextUtils.isEmpty(data)) {
            try {
                mEngineConfig = ConversionUtil.getGson().fromJson(data, EngineConfig.class);
            } catch (Throwable e) {
                FLog.e(TAG, String.format("Failed to parse horn cache data with key %s ++ %s", key, isChanged), e);
            }
        }
    }

    /**
     * Answers from the cache alone. A bundle that Arena returned nothing for, or that was never
     * whitelisted, gets V8.
     */
    public MRNInstance.EngineType getEngineTypeFromStrategy(String bundleName) {
        // FALLBACK条件： bundleName为空或者没在白名单
        if (TextUtils.isEmpty(bundleName)) {
            return MRNInstance.EngineType.V8;
        }

        // The cache never holds null values, because addToEngineCache skips a null engine type, so
        // get returns a real type here.
        if (mEngineTypeCacheMap.containsKey(bundleName)) {
            return mEngineTypeCacheMap.get(bundleName);
        }
        return MRNInstance.EngineType.V8;
    }

    /**
     * V8 / QUICKJS/ UNKOWN
     */
    public MRNInstance.EngineType getEngineTypeFromStrategyInternal(String bundleName) {
        // FALLBACK条件： bundleName为空或者没在白名单
        if (TextUtils.isEmpty(bundleName)) {
            return MRNInstance.EngineType.V8;
        }

        // With no config, or with rollbackQJS set, every bundle runs on V8.
        if (mEngineConfig == null || mEngineConfig.rollback) {
            return MRNInstance.EngineType.V8;
        }

        // 判断是否为QJS类型的bundleName
        Map<String, List<String>> abWhiteMap = mEngineConfig.abWhiteMap;
        // The whitelist is looked up under the QUICKJS product type string.
        if (abWhiteMap == null || !abWhiteMap.containsKey(MRNInstance.EngineType.QUICKJS.getProductType())) {
            return MRNInstance.EngineType.V8;
        }

        List<String> quickWhiteList = abWhiteMap.get(MRNInstance.EngineType.QUICKJS.getProductType());
        // Only whitelisted bundles consult Arena. Arena's engine_type value is returned as given,
        // and a missing value falls back to V8.
        if (quickWhiteList != null && quickWhiteList.contains(bundleName)) {
            // 尝试从Arena获取引擎类型
            MRNInstance.EngineType arenaEngineType = getEngineTypeFromArena(bundleName);
            if (arenaEngineType != null) {
                return arenaEngineType;
            }
            return MRNInstance.EngineType.V8;
        }

        return MRNInstance.EngineType.V8;
    }

    /**
     * 注意：该方法不允许修改！！！只能新增
     */
    public boolean shouldProcessQuickJS() {
        if (mEngineConfig == null || mEngineConfig.rollback) {
            return false;
        }
        // True only if at least one bundle was cached as QUICKJS during construction.
        return mQuickEngineTypeList != null && !mQuickEngineTypeList.isEmpty();
    }

    /**
     * 获取当前策略下支持QJS的Bundle列表
     */
    public List<String> getQuickEngineTypeList() {
        if (mEngineConfig == null || mEngineConfig.rollback) {
            return Collections.emptyList();
        }
        // Returns the live list field itself rather than a copy.
        return mQuickEngineTypeList;
    }

    // 是否需要启用needDown优化
    public boolean enableNeedDownOpt() {
        // A missing config counts as enabled, which matches the field default.
        return mEngineConfig == null || mEngineConfig.enableNeedDownOpt;
    }

    // UI侧是否补QjsBase
    public boolean enableQjsBaseCheck() {
        return mEngineConfig == null || mEngineConfig.enableQjsBaseCheck;
    }

    // 是否支持错误上报Monitor
    public boolean enableQjsInitLoadingReport() {
        // A missing config counts as disabled.
        return mEngineConfig != null && mEngineConfig.enableQjsInitLoadingReport;
    }

    // QJS加载初始化耗时上报时间间隔
    public int qjsInitLoadingReportIntervals() {
        // Uses the same value as the EngineConfig field default, so a missing config and a missing
        // JSON field give the same interval.
        if (mEngineConfig == null) return 6;
        return mEngineConfig.qjsInitLoadingReportIntervals;
    }

    // 是否支持监听QJS动态加载超时
    public boolean enableQjsDynLoadInitTimeout() {
        return mEngineConfig != null && mEngineConfig.enableQjsDynLoadInitTimeout;
    }

    // 是否开启 QJS DynLoad 初始化优化逻辑
    public boolean enableQjsDynLoadInitOpt() {
        return mEngineConfig != null && mEngineConfig.enableQjsDynLoadInitOpt;
    }

    // initialProperties 是否打开
    public boolean enableInitialProperties() {
        return mEngineConfig != null && mEngineConfig.enableInitialProperties;
    }

    /**
     * 是否启用Arena策略获取Snapshot（优先使用Arena，Horn兜底）
     */
    public boolean enableUseMRNBox(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return false;
        }

        try {
            // Arena is consulted only when enableMRNBoxUseArena is set. Otherwise control falls
            // through to the Horn config.
            if (mEngineConfig != null && mEngineConfig.enableMRNBoxUseArena) {
                // bundleName可能包含#参数，需要处理
                String bundleKey = bundleName.contains("#") ? bundleName.substring(0, bundleName.indexOf("#")) : bundleName;
                String arenaKey = ARENA_KEY_PREFIX + bundleKey;

                Context context = AppContextGetter.getContext();
                if (context == null) {
                    return MRNBoxHornConfig.INSTANCE.enableUseMRNBoxByBundleName(bundleName);
                }

                ABTestConfig testBean = ABTestManager.getInstance(context).getStrategy(arenaKey);

                // If Arena has a snapshot entry, it decides alone: 1 gives true, and any other
                // value or null gives false. The Horn config is not checked in that case.
                if (testBean != null && testBean.extras != null && testBean.extras.containsKey(SNAPSHOT_KEY)) {
                    Integer snapshotValue = ABTestParamUtils.getParamValueByKey(testBean.extras, SNAPSHOT_KEY, Integer.class);
                    return Objects.equals(snapshotValue, 1);
                }
            }
        } catch (Throwable e) {
            // Any failure in the Arena lookup drops through to the Horn answer below.
            FLog.e(TAG + "@enableUseMRNBox", "Failed to get snapshot from Arena for bundle: " + bundleName, e);
        }

        // 降级方案：使用原有Horn配置
        return MRNBoxHornConfig.INSTANCE.enableUseMRNBoxByBundleName(bundleName);
    }

    /**
     * Shares a lock with markBundleFallback. A marked bundle that is not cached as QUICKJS still
     * returns false.
     */
    public synchronized boolean fallBackBundles(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return false;
        }
        // 指定Bundle且是QuickJS时降级到V8运行
        MRNInstance.EngineType engineType = getEngineTypeFromStrategy(bundleName);
        return mMarkBundleFallbackList.contains(bundleName) && engineType == MRNInstance.EngineType.QUICKJS;
    }

    public synchronized void markBundleFallback(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return;
        }
        // Duplicates are ignored. The check and the add are atomic because the method is
        // synchronized.
        if (!mMarkBundleFallbackList.contains(bundleName)) {
            mMarkBundleFallbackList.add(bundleName);
            FLog.i(TAG, "Bundle marked for fallback: " + bundleName);
        }
    }

    private void initEngineTypeCacheMapData() {
        if (mEngineConfig == null || mEngineConfig.rollback) return;
        // When this switch is off, the cache stays empty and every bundle resolves to V8.
        if (!MRNDownloadHornConfig.INSTANCE.enableCheckListV4Optimize()) return;
        Map<String, List<String>> abWhiteMap = mEngineConfig.abWhiteMap;
        if (abWhiteMap == null || abWhiteMap.isEmpty()) {
            return;
        }
        List<String> quicks = abWhiteMap.get(MRNInstance.EngineType.QUICKJS.getProductType());

        if (quicks != null && !quicks.isEmpty()) {
            for (String bundleName : quicks) {
                // Makes one Arena lookup per whitelisted bundle. Bundles that resolve to null are
                // not cached.
                MRNInstance.EngineType engineType = getEngineTypeFromStrategyInternal(bundleName);
                addToEngineCache(bundleName, engineType);
            }

            // 如果存在QUICKJS类型的Bundle，则添加基座的缓存
            if (!mQuickEngineTypeList.isEmpty()) {
                // The QuickJS base bundle goes into both the cache and the QuickJS list.
                addToEngineCache("rn_mrn_base-qjs", MRNInstance.EngineType.QUICKJS);
            }
        }
    }

    private void addToEngineCache(String bundleName, MRNInstance.EngineType engineType) {
        if (TextUtils.isEmpty(bundleName) || engineType == null) {
            return;
        }
        MRNLightEngineConfigUtils.log(TAG,"arena策略addToEngineCache", bundleName + " " + engineType);
        mEngineTypeCacheMap.put(bundleName, engineType);

        // Only QUICKJS results join the quick list. The contains check stops duplicates when a
        // bundle appears twice in the whitelist.
        if (MRNInstance.EngineType.isEqual(engineType, MRNInstance.EngineType.QUICKJS)
                && !mQuickEngineTypeList.contains(bundleName)) {
            mQuickEngineTypeList.add(bundleName);
        }
    }

    /**
     * Gson fills this class from the Horn JSON. Fields missing from the JSON keep the initial
     * values written here.
     */
    public static class EngineConfig {

        @SerializedName("enableNeedDownOpt")
        public boolean enableNeedDownOpt = true;

        @SerializedName("enableQjsBaseCheck")
        public boolean enableQjsBaseCheck = true;

        /**
         * Maps from the JSON name rollbackQJS. When true, it forces V8 and turns off the QuickJS
         * list.
         */
        @SerializedName("rollbackQJS")
        public boolean rollback;

        /**
         * Maps an engine product type to the bundle names whitelisted for it. Only the QUICKJS
         * entry is read.
         */
        @SerializedName("abWhiteMap")
        public Map<String, List<String>> abWhiteMap;

        @SerializedName("enableQjsInitLoadingReport")
        public boolean enableQjsInitLoadingReport;

        @SerializedName("qjsInitLoadingReportIntervals")
        public int qjsInitLoadingReportIntervals = 6;

        @SerializedName("enableQjsDynLoadInitTimeout")
        public boolean enableQjsDynLoadInitTimeout;

        @SerializedName("enableQjsDynLoadInitOpt")
        public boolean enableQjsDynLoadInitOpt;

        @SerializedName("enableInitialProperties")
        public boolean enableInitialProperties;

        @SerializedName("enableMRNBoxUseArena")
        public boolean enableMRNBoxUseArena;
    }

    /**
     * 从 Arena 获取 AB 测试策略
     *
     * @param bundleName Bundle 名称
     * @return AB 测试配置，如果获取失败或没有配置，返回 null
     */
    private ABTestConfig getABTestStrategyFromArenaV2(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }

        // Unlike enableUseMRNBox, this key uses the bundle name as given, without stripping a "#"
        // suffix.
        String arenaKey = ARENA_KEY_PREFIX + bundleName;

        Context context = AppContextGetter.getContext();
        // A missing app context is logged, and the method returns null, so the caller falls back
        // to V8.
        if (context == null) {
            FLog.w(TAG, "Context is null, cannot get Arena strategy for bundle: " + bundleName);
            return null;
        }
        return ABTestManager.getInstance(context).getStrategy(arenaKey);
    }

    /**
     * 从 Arena 获取引擎类型
     * 如果 Arena 没有配置或获取失败，返回 null（由调用方决定默认值）
     *
     * @param bundleName Bundle 名称
     * @return EngineType，如果 Arena 没有配置或获取失败，返回 null
     */
    private MRNInstance.EngineType getEngineTypeFromArena(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }

        try {
            ABTestConfig testBean = getABTestStrategyFromArenaV2(bundleName);

            // 如果为null,直接return null
            if (testBean == null) {
                // A missing strategy means Arena has no opinion, and the caller defaults to V8.
                return null;
            }

            // Reads the engine_type entry from the strategy extras as an Integer.
            Integer engineTypeValue = ABTestParamUtils.getParamValueByKey(testBean.extras, ENGINE_TYPE_KEY, Integer.class);
            if (engineTypeValue != null) {
                return MRNInstance.EngineType.fromInt(engineTypeValue);
            }

            return null;
        } catch (Throwable e) {
            // Any exception is logged and becomes null, which the caller treats as V8.
            FLog.e(TAG, "Failed to get engine type from Arena for bundle: " + bundleName, e);
            return null;
        }
    }
}
