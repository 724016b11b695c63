/*
 * Collects common request parameters for a list of keys and returns either their body part or
 * their header part as string maps. Both public getters go through collectParams, which resolves
 * each key to an IMsiNetworkCommonParams provider via findParams. Loaded providers are cached in a
 * static map for the life of the process. Keys with no provider are skipped and reported at a
 * sampled rate, and non-string values are serialized to JSON by a shared Gson. getInstance exposes
 * one lazily created instance, but all state is static.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.request.IMsiNetworkCommonParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonParamsProvider {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile CommonParamsProvider instance;
    // Robust 热修复入口，存在补丁时方法调用转发给补丁
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Concurrent map because lookups may run on several threads. Only non-null providers are
     * stored, so a key with no provider is loaded again on every call.
     */
    public static final Map<String, IMsiNetworkCommonParams> paramCache = new ConcurrentHashMap<>();
    public static final Gson gson = new Gson();

    static {
        com.meituan.android.paladin.a.c(-3990016583803452596L);
    }

    /**
     * The unlocked check skips the class lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static CommonParamsProvider getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CommonParamsProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 681068)) {
            return (CommonParamsProvider) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 681068);
        }
        if (instance == null) {
            synchronized (CommonParamsProvider.class) {
                if (instance == null) {
                    instance = new CommonParamsProvider();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty key list returns a new empty map without loading any provider. Otherwise
     * both maps are built and only the header half is returned.
     */
    public Map<String, String> getHeaderParams(List<String> keyList, ApiRequest request) {
        Object[] args = {keyList, request};
        ChangeQuickRedirect changeQuickRedirect = CommonParamsProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4454252)) {
            return (Map) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4454252);
        }
        if (keyList == null || keyList.isEmpty()) {
            return new HashMap<>();
        }
        final Pair<Map<String, String>, Map<String, String>> pair = collectParams(keyList, request);
        return pair.second;
    }

    /**
     * Same path as getHeaderParams, but returns the first element of the pair, which holds the
     * body parameters.
     */
    public Map<String, String> getBodyParams(List<String> keyList, ApiRequest request) {
        Object[] args = {keyList, request};
        ChangeQuickRedirect changeQuickRedirect = CommonParamsProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10654069)) {
            return (Map) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10654069);
        }
        if (keyList == null || keyList.isEmpty()) {
            return new HashMap<>();
        }
        final Pair<Map<String, String>, Map<String, String>> pair = collectParams(keyList, request);
        return pair.first;
    }

    private IMsiNetworkCommonParams findParams(String key) {
        Object[] args = {key};
        ChangeQuickRedirect changeQuickRedirect = CommonParamsProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6117027)) {
            return (IMsiNetworkCommonParams) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6117027);
        }
        // A cache hit returns the stored provider. On a miss the service loader is asked for
        // implementations registered under the key, and only the first one is used and cached.
        if (paramCache.containsKey(key)) {
            return paramCache.get(key);
        }
        List<IMsiNetworkCommonParams> paramsList = MetaServiceLoader.loadServices(IMsiNetworkCommonParams.class, key);
        IMsiNetworkCommonParams params = null;
        if (paramsList != null && !paramsList.isEmpty()) {
            params = paramsList.get(0);
            if (params != null) {
                paramCache.put(key, params);
            }
        }
        return params;
    }

    /**
     * For each non-empty key, entries from b() go into the body map and entries from a() go into
     * the header map, skipping null keys and null values. Keys are handled in list order, so when
     * two providers supply the same parameter name, the later key's value overwrites the earlier
     * one.
     */
    private Pair<Map<String, String>, Map<String, String>> collectParams(List<String> keyList, ApiRequest request) {
        Object[] args = {keyList, request};
        ChangeQuickRedirect changeQuickRedirect = CommonParamsProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11434606)) {
            return (Pair) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11434606);
        }
        Map<String, String> bodyParams = new HashMap<>();
        Map<String, String> headerParams = new HashMap<>();
        // Body map first and header map second; getBodyParams and getHeaderParams depend on this
        // order.
        Pair<Map<String, String>, Map<String, String>> pair = new Pair<>(bodyParams, headerParams);
        for (String key : keyList) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            IMsiNetworkCommonParams param4Request = findParams(key);
            if (param4Request == null) {
                reportMissingParam(request, key);
                continue;
            }
            Map<String, Object> bodyParamMap = param4Request.b();
            if (bodyParamMap != null && !bodyParamMap.isEmpty()) {
                for (Map.Entry<String, Object> entry : bodyParamMap.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        bodyParams.put(entry.getKey(), toParamString(entry.getValue()));
                    }
                }
            }

            Map<String, Object> headerParamMap = param4Request.a();
            if (headerParamMap != null && !headerParamMap.isEmpty()) {
                for (Map.Entry<String, Object> entry : headerParamMap.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        headerParams.put(entry.getKey(), toParamString(entry.getValue()));
                    }
                }
            }
        }
        return pair;
    }

    /**
     * Strings are returned unchanged, so abc stays abc rather than gaining JSON quotes. Any other
     * value goes through Gson: an Integer 5 gives 5, and a list of 1 and 2 gives [1,2].
     */
    public static String toParamString(@NonNull Object value) {
        Object[] args = {value};
        ChangeQuickRedirect changeQuickRedirect = CommonParamsProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8182452)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8182452);
        }
        if (value instanceof String) {
            return (String) value;
        }
        return gson.toJson(value);
    }

    private static void reportMissingParam(ApiRequest paramRequest, String key) {
        Object[] args = {paramRequest, key};
        ChangeQuickRedirect changeQuickRedirect = CommonParamsProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8848776)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8848776);
            return;
        }
        // The sampling rate is clamped to 0..1. A configured 0.1 reports about one missing key in
        // ten, 1.5 becomes 1 and reports every time, and a negative value becomes 0 and never
        // reports because Math.random() is never below 0.
        float rate = Math.max(0, Math.min(1, com.meituan.msi.util.h.b().B));
        if (Math.random() < rate) {
            Map<String, Object> customData = new HashMap<>();
            customData.put("commonParamKey", key);
            MsiReporter.report(customData, paramRequest, "msi.api.noCommParams", 1, rate);
        }
    }
}
