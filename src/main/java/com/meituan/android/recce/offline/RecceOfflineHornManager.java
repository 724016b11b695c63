/*
 * Loads and caches remote horn configuration for offline Recce business packages, then sends each
 * business to one of two update paths. A process-wide singleton first fetches a bundle list that
 * maps business ids to config names. It then fetches each business config and stores its bean,
 * enable flag and test-env flag in concurrent maps. Callers use getHornConfig: a business already
 * in enableFlags is answered at once. Otherwise a callback is parked in pendingCallbacks and a
 * fresh bundle fetch is started, and a shared one-element flag lets only the first result through.
 * Every fetch reads a stored JSON cache before going to the network.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CompatChecker;
import unnamed.GsonProvider;
import unnamed.JsonUtil2;
import unnamed.RecceStorage;
import unnamed.ReccePlatform;
import unnamed.ResultCallback36;

public class RecceOfflineHornManager {
    public interface HornResultCallback {
        void result(boolean businessBeanDownloadResult);
    }


    public static RecceOfflineHornManager instance;

    /**
     * Latest bean per business id, written by both fetch-result handlers and read back whenever a
     * listener is told the config.
     */
    public ConcurrentHashMap<String, RecceOfflineHornBusinessBean> hornBeans;
    // testEnv 标记horn是从 test环境下拿的还是prod环境
    public ConcurrentHashMap<String, Boolean> testEnvFlags;
    /**
     * The presence of a key, not its value, is what hasHornConfig treats as config already loaded;
     * isEnable reports a missing key as false.
     */
    public ConcurrentHashMap<String, Boolean> enableFlags;
    /**
     * Callbacks parked by reFetchHornConfig, keyed by business id; a second refetch for the same
     * id replaces the first, and an entry is removed only after onBusinessBeanFetched has invoked
     * it with true.
     */
    public ConcurrentHashMap<String, HornResultCallback> pendingCallbacks;
    /**
     * Static, so once one init call has issued the bundle fetch, every later init call returns
     * early on any instance.
     */
    public static boolean bundlesFetched = false;

    /**
     * Set to true by syncTestEnv only when the horn config says prod while the stored test_env
     * flag says test; cleared when both sides agree.
     */
    public boolean envMismatch = false;

    public RecceOfflineHornManager() {
        hornBeans = new ConcurrentHashMap<>();
        testEnvFlags = new ConcurrentHashMap<>();
        enableFlags = new ConcurrentHashMap<>();
        pendingCallbacks = new ConcurrentHashMap<>();
    }

    /**
     * Synchronized so concurrent first calls cannot create two managers.
     */
    public synchronized static RecceOfflineHornManager getInstance() {
        if (instance == null) {
            instance = new RecceOfflineHornManager();
        }
        return instance;
    }

    public void init(final Context context) {
        if (bundlesFetched) {
            return;
        }
        fetchBundles(context, BundlesResultCallback.create(this,context));
        // Set after the fetch is issued, not when its result arrives.
        bundlesFetched = true;
    }

    public void getHornConfig(final Context context, String businessId, final HornResultCallback callback) {
        // The listener's onCancel runs for this business on every request, before the config
        // lookup decides which branch to take.
        RecceOfflineLoader.RecceOfflineListener listener = RecceOfflineLoader.getListener();
        if (listener != null) {
            listener.onCancel(businessId);
        }
        // A business whose enable value is false still counts here and is answered with true
        // synchronously.
        if (hasHornConfig(businessId)) {
            // horn已经有了，根本不需要拉horn，也就不会存着回调、不用移除回调
            if (listener != null) {
                listener.onHornConfig(businessId, getBusinessBean(businessId));
            }
            callback.result(true);
        } else {
            // 拉horn、存回调，回调已经被成功处理了才移除回调
            reFetchHornConfig(context, businessId, callback);
        }
    }

    public boolean isEnable(String businessId) {
        Boolean enable = enableFlags.get(businessId);
        // A business whose config has not arrived reads as disabled.
        if (enable == null) {
            return false;
        }
        return enable;
    }

    // dd 加载是否处于测试环境
    public static boolean isTestEnv() {
        // Reads the test_env boolean from the ddload storage channel, which is false if it was
        // never written.
        return CIPStorageCenter.instance(ReccePlatform.getContext(), "ddload", 2).getBoolean("test_env", false);
    }

    // 拉取recce 业务包 horn配置
    private void fetchBundles(final Context context, ResultCallback36 callback) {
        fetchConfigWithCache(context,
                "recce_offline_bundles",
                new TypeToken<RecceOfflineBundles>(){},
                callback);
    }

    private void fetchBusinessBean(final Context context, String configName, ResultCallback36 callback) {
        fetchConfigWithCache(context,
                configName,
                new TypeToken<RecceOfflineHornBusinessBean>(){},
                callback);
    }

    /**
     * When a cache exists, callback can be invoked once synchronously with the cached value here
     * and again through the refresh callback.
     */
    private <T> void fetchConfigWithCache(final Context context, final String configName, TypeToken<T> token, final ResultCallback36 callback) {
        // For example, configName recce_offline_bundles is stored under key_recce_offline_bundles.
        String cacheKey = "key_" + configName;
        // 获取已缓存的旧horn数据
        String hornCache = RecceStorage.getString(context, cacheKey);

        new StringBuilder().append("fetchConfigWithCache: configName is ").append(configName).append(" hornCache is ").append(hornCache);

        // 为空，则调用正常拉取逻辑，拉取成功后，缓存落文件
        if (TextUtils.isEmpty(hornCache)) {
            // With no cache, the caller hears nothing until the network fetch's callback runs; the
            // factory receives the cache key and the caller's callback.
            JsonUtil2.fetchConfig(context, configName, token,
                    FileHashUtil.buildHornParams("recce_plugin_"),
                    BundleFetchCallbackFactory.create(context, cacheKey, callback));
        } else {
            // 不为空，则优先使用旧文件，并同时进行拉取，拉取成功后，更新文件，并onResult(更新后的onResult)
            if (callback != null) {
                // The stale cached JSON is parsed with the same TypeToken and delivered before the
                // refresh is issued.
                callback.onResult(JsonUtil2.fromJson(context, hornCache, token));
            }
            // The refresh callback also receives the old JSON string, which is the kind of input
            // cacheIfChanged compares against.
            JsonUtil2.fetchConfig(context, configName, token,
                    FileHashUtil.buildHornParams("recce_plugin_"),
                    HornCacheCallbackFactory.create(hornCache, context, cacheKey, callback));
        }
    }

    private boolean hasHornConfig(String businessId) {
        // Only presence is checked, because the stored value is the enable flag and may be false.
        return enableFlags.get(businessId) != null;
    }

    public RecceOfflineHornBusinessBean getBusinessBean(String businessId) {
        return hornBeans.get(businessId);
    }

    private void reFetchHornConfig(final Context context, final String businessId, final HornResultCallback callback) {
        new StringBuilder().append("reFetchHornConfig ").append(businessId);

        // A one-element array lets the parked callback and the bundle-load callback share one
        // mutable flag; notifyOnce flips it for whichever result comes first.
        final boolean[] isCanceled = {false};
        final RecceOfflineLoader.RecceOfflineListener listener = RecceOfflineLoader.getListener();
        // 这个callback里，不管成功、失败，都会对callback进行回调
        this.pendingCallbacks.put(businessId,
                BooleanResultCallback.create(this, listener, isCanceled, businessId, callback));

        // The callback is parked before the bundle fetch starts, so a bean that arrives through
        // the general fetch can already find it in pendingCallbacks.
        fetchBundles(context, BundleLoadCallback.create(this,businessId, listener, isCanceled, callback, context));
    }

    // 回调只会被通知一次
    private void notifyOnce(boolean[] isCanceled, HornResultCallback callback, boolean result) {
        if (isCanceled[0]) {
            return;
        }
        // Set before invoking the callback, even when the callback is null, so any later or
        // re-entrant result is dropped.
        isCanceled[0] = true;
        if (callback != null) {
            callback.result(result);
        }
    }

    public static void cacheAndCallback(final Context context, String cacheKey, final ResultCallback36 callback, Object object) {
        // Always overwrites the cache with the Gson form of the object before notifying.
        RecceStorage.putString(context, cacheKey, GsonProvider.getGson().toJson(object));
        if (callback != null) {
            callback.onResult(object);
        }
    }

    public static void cacheIfChanged(String valueCache, final Context context, String cacheKey, final ResultCallback36 callback, Object object) {
        String valueNew = GsonProvider.getGson().toJson(object);
        // TextUtils.equals treats two nulls as equal; an unchanged result neither rewrites the
        // cache nor calls back.
        if (!TextUtils.equals(valueCache, valueNew)) {
            RecceStorage.putString(context, cacheKey, valueNew);
            if (callback != null) {
                callback.onResult(object);
            }
        }
    }

    public static void onBundlesFetched(RecceOfflineHornManager manager, Context context, RecceOfflineBundles recceOfflineBundles) {
        new StringBuilder().append("fetchRecceOfflineBundles result: ").append(recceOfflineBundles);
        // processBundles ignores a null bundle list.
        manager.processBundles(context, recceOfflineBundles);
    }

    /**
     * The bean must be non-null here, because isEnable is called on it even though
     * saveOfflineInfos tolerates null.
     */
    public static void onBusinessBeanFetched(RecceOfflineHornManager manager, String businessId, Context context, boolean testEnv, RecceOfflineHornBusinessBean recceOfflineHornBusinessBean) {
        new StringBuilder().append("process result: businessId is: ").append(businessId)
                .append(" recceOfflineHornBusinessBean is ").append(recceOfflineHornBusinessBean);
        manager.saveOfflineInfos(context, businessId, recceOfflineHornBusinessBean);
        // The maps are updated before the parked callback runs, so code it triggers that calls
        // getBusinessBean or hasHornConfig sees the new config.
        manager.hornBeans.put(businessId, recceOfflineHornBusinessBean);
        manager.enableFlags.put(businessId, recceOfflineHornBusinessBean.isEnable());
        manager.testEnvFlags.put(businessId, testEnv);
        HornResultCallback pendingCallback = manager.pendingCallbacks.get(businessId);
        // Only a callback parked by reFetchHornConfig is invoked; it always gets true and is then
        // removed, so it fires once.
        if (pendingCallback != null) {
            pendingCallback.result(true);
            manager.pendingCallbacks.remove(businessId);
        }
        if (RecceOfflineLoader.getListener() != null) {
            RecceOfflineLoader.getListener().onHornConfig(businessId, recceOfflineHornBusinessBean);
        }
        // An enabled bean is handed whole to the second loader; a disabled one passes only the
        // business id to the first path.
        if (recceOfflineHornBusinessBean.isEnable()) {
            manager.useV2(context, recceOfflineHornBusinessBean);
        } else {
            manager.useV1(context, businessId);
        }
    }

    public static void onReFetchHornResult(RecceOfflineHornManager manager, RecceOfflineLoader.RecceOfflineListener listener, boolean[] isCanceled, String businessId, HornResultCallback callback, boolean result) {
        // The listener hears the current bean only if no result has gone out yet; notifyOnce then
        // delivers result at most once.
        if (listener != null && !isCanceled[0]) {
            listener.onHornConfig(businessId, manager.getBusinessBean(businessId));
        }
        manager.notifyOnce(isCanceled, callback, result);
    }

    public static void onSpecifiedHornResult(RecceOfflineHornManager manager, RecceOfflineLoader.RecceOfflineListener listener, boolean[] isCanceled, String businessId, HornResultCallback callback, boolean result) {
        // The steps are the same as in onReFetchHornResult, so two handlers that share one
        // isCanceled array still produce a single notification.
        if (listener != null && !isCanceled[0]) {
            listener.onHornConfig(businessId, manager.getBusinessBean(businessId));
        }
        manager.notifyOnce(isCanceled, callback, result);
    }

    public static void onBundlesReFetched(RecceOfflineHornManager manager, String businessId, RecceOfflineLoader.RecceOfflineListener listener, boolean[] isCanceled, HornResultCallback callback, Context context, RecceOfflineBundles recceOfflineBundles) {
        // The bundles must be non-null. Example: with the map {a: cfgA} and businessId a, only
        // cfgA is fetched; businessId b, or a null or empty map, reports the current bean and
        // answers false.
        HashMap<String, String> bundleHornConfigNames = recceOfflineBundles.getBundleHornConfigNames();
        if (bundleHornConfigNames != null && bundleHornConfigNames.size() != 0 && bundleHornConfigNames.containsKey(businessId)) {
            manager.fetchDataFromSpecifyBundleName(context, businessId, bundleHornConfigNames.get(businessId), recceOfflineBundles.isTestEnv(),
                    BooleanResultCallback2.create(manager, listener, isCanceled, businessId, callback));
        } else {
            if (listener != null && !isCanceled[0]) {
                listener.onHornConfig(businessId, manager.getBusinessBean(businessId));
            }
            manager.notifyOnce(isCanceled, callback, false);
        }
    }

    public static void onSpecifiedHornRefetched(RecceOfflineHornManager manager, String businessId, Context context, boolean testEnv, HornResultCallback hornResultCallback, RecceOfflineHornBusinessBean recceOfflineHornBusinessBean) {
        new StringBuilder().append("reFetchHornConfigOfSpecifiedBundleName, businessId is: ").append(businessId)
                .append(" recceOfflineHornBusinessBean is ").append(recceOfflineHornBusinessBean);
        // The bean is stored the same way as in onBusinessBeanFetched, but pendingCallbacks, the
        // listener and the V1/V2 update are left untouched; true goes straight to
        // hornResultCallback, which must be non-null.
        manager.saveOfflineInfos(context, businessId, recceOfflineHornBusinessBean);
        manager.hornBeans.put(businessId, recceOfflineHornBusinessBean);
        manager.enableFlags.put(businessId, recceOfflineHornBusinessBean.isEnable());
        manager.testEnvFlags.put(businessId, testEnv);
        hornResultCallback.result(true);
    }

    private void useV1(Context context, String businessId) {
        new StringBuilder().append("useV1: businessId is ").append(businessId);
        RecceOfflineManagerDivaRule.updateOffline(context, businessId);
    }

    private void useV2(final Context context, RecceOfflineHornBusinessBean recceOfflineHornBusinessBean) {
        new StringBuilder().append("useV2: recceOfflineHornBusinessBean is ").append(recceOfflineHornBusinessBean);
        RecceOfflineLoader2.updateOfflineFromHorn(context, recceOfflineHornBusinessBean);
    }

    // 拉取业务包配置成功后的处理逻辑
    private void processBundles(final Context context, RecceOfflineBundles recceOfflineBundles) {
        if (recceOfflineBundles == null) {
            return;
        }
        processBundleHornConfigs(context, recceOfflineBundles.getBundleHornConfigNames(), recceOfflineBundles.isTestEnv());
    }

    private void processBundleHornConfigs(final Context context, HashMap<String, String> hornConfigNames, boolean testEnv) {
        // A null or empty map returns before syncTestEnv, so the environment is left as it was.
        if (hornConfigNames == null || hornConfigNames.size() == 0) {
            return;
        }
        // The environment is synced once per batch, before any per-business fetch is issued.
        syncTestEnv(testEnv);
        for (Map.Entry<String, String> entry : hornConfigNames.entrySet()) {
            String businessId = entry.getKey();
            String configName = entry.getValue();
            new StringBuilder().append("process start: businessId is ").append(businessId);
            // Each config name is tagged with the bundle list's environment before its own fetch,
            // and each business gets its own callback, so results arrive independently.
            JsonUtil2.setTestEnv(context, configName, testEnv);
            fetchBusinessBean(context, configName, BusinessBeanCallback.create(this,businessId, context, testEnv));
        }
    }

    private void syncTestEnv(boolean testEnv) {
        // 更新前拿到dd环境
        if (CompatChecker.getInstance().getConfig() == null) {
            // Without a CompatChecker config, the environment is not touched and envMismatch keeps
            // its value.
            return;
        }

        boolean ddTestEnv = isTestEnv();

        // 更新后拿到dd环境
        boolean ddTestEnvNew = testEnv;

        // The horn side as a number: test is 1, prod is 0.
        int expectedDdTestEnv = ddTestEnvNew ? 1 : 0;

        // 1 表示当前生效的是test环境
        int diffNew;
        // diffNew is 0 only when both u() on the jinrong_wasai object and the stored test_env flag
        // are false; if either is true, it is 1.
        if (!com.meituan.met.mercury.load.core.b.q("jinrong_wasai").u() && !ddTestEnv) {
            diffNew = 0;
        } else {
            diffNew = 1;
        }

        // Example: horn says test (expected 1), and a false stored flag with a false u() gives
        // diffNew 0, so K(true) is called and envMismatch stays unchanged. Horn says prod with a
        // true stored flag gives diffNew 1, so K(false) is called and envMismatch becomes true.
        if (expectedDdTestEnv != diffNew) {
            // 设置前环境和设置后环境不一样
            if (diffNew != 0) {
                // test环境配置和prod环境执行
                com.meituan.met.mercury.load.core.b.q("jinrong_wasai").K(false);
                // If diffNew is 1 only because u() was true while the stored flag is false,
                // envMismatch is not changed.
                if (ddTestEnv) {
                    envMismatch = true;
                }
            } else {
                // prod环境配置和test环境执行
                com.meituan.met.mercury.load.core.b.q("jinrong_wasai").K(true);
            }
        } else {
            envMismatch = false;
            new StringBuilder().append("dd 环境和 horn 配置环境一致，都是 ").append(diffNew != 0 ? "test" : "prod").append(" 环境");
        }
    }

    //拉取指定业务的horn数据
    private void fetchDataFromSpecifyBundleName(final Context context, String businessId, String configName, boolean testEnv, final HornResultCallback hornResultCallback) {
        // A null callback skips the whole fetch, the environment sync included.
        if (hornResultCallback == null) {
            return;
        }
        // The environment is synced and tagged for this config before the fetch, in the same order
        // as in processBundleHornConfigs.
        syncTestEnv(testEnv);
        JsonUtil2.setTestEnv(context, configName, testEnv);
        fetchBusinessBean(context, configName, SpecifiedBusinessBeanCallback.create(this, businessId, context, testEnv, hornResultCallback));
    }

    // 保存离线资源信息到公共文件
    private void saveOfflineInfos(Context context, String businessId, RecceOfflineHornBusinessBean recceOfflineHornBusinessBean) {
        // A null bean or an empty info list saves nothing; otherwise each info writes itself under
        // this business id.
        if (recceOfflineHornBusinessBean == null) {
            return;
        }
        List<RecceOfflineInfo> recceOfflineInfoList = recceOfflineHornBusinessBean.getOfflineInfo();
        if (recceOfflineInfoList == null || recceOfflineInfoList.size() <= 0) {
            return;
        }

        for (RecceOfflineInfo recceOfflineInfo : recceOfflineInfoList) {
            recceOfflineInfo.saveToRecceOfflineFile(context, businessId);
        }
    }

}
