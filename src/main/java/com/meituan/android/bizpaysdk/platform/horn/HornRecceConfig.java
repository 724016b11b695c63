/*
 * Keeps a two-level remote config. init registers recceCallback under "bizpay_sdk_recce_config".
 * When that index arrives enabled and non-empty, it is stored, its version is cached, and each key
 * in its "hornlist" array gets its own Horn registration. Those callbacks store the per-key JSON
 * under the full key and fill jsonCache and versionCache. Lookups such as getBizPayTimeout,
 * getBundleList and getConfigJson read jsonCache by a short source name. On a miss they fall back
 * to findConfigFromRecce, which scans the stored index for a key ending in "_" plus that name.
 * getNetworkType and getNoCookiesPaths read the stored index directly.
 */
package com.meituan.android.bizpaysdk.platform.horn;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.utils.StorageManager2;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.JsonUtils2;
import unnamed.PayGrayRules;

public class HornRecceConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by init. registerHorn dereferences it whenever PayGrayRules.isDebug() is true, so in
     * that mode init must run before any other registration.
     */
    public static WeakReference<Context> contextRef;
    /**
     * Parsed per-key configs, keyed by source name (the "pay_cashier_sdk_source" field, or the
     * key's text after its last '_') rather than by the full horn key.
     */
    public static final ConcurrentHashMap<String, JsonElement> jsonCache;
    /**
     * Maps each full horn key, including the index key itself, to the "version" string of its last
     * non-empty result.
     */
    public static final ConcurrentHashMap<String, String> versionCache;

    public static final HornCallback recceCallback;

    static {
        Paladin.mark(5193609301881934976L);
        jsonCache = new ConcurrentHashMap<>();
        versionCache = new ConcurrentHashMap<>();
        recceCallback = new HornCallback() {
            @Override
            public void onChanged(boolean z, String result) {
                new StringBuilder().append("result = ").append(result);
                // A disabled or empty index leaves the stored index, the caches and earlier
                // registrations as they were.
                if (!TextUtils.isEmpty(result) && z) {
                    StorageManager2.getInstance().setString("bizpay_sdk_recce_config", result);
                    cacheVersion("bizpay_sdk_recce_config", result);
                    List<String> hornKeys = parseHornKeys(result);
                    new StringBuilder().append("hornKey = ").append(hornKeys);
                    // Registration runs on every index delivery, for each key listed at that time.
                    for(final String key : hornKeys) {
                        registerHorn(key, new HornCallback() {
                            @Override
                            public void onChanged(boolean z2, String result2) {
                                new StringBuilder().append(key).append(" result2 = ").append(result2);
                                // A disabled notice leaves the stored value and both caches as
                                // they were. An empty result removes the jsonCache entry but
                                // keeps the earlier version.
                                if (!z2) {
                                    return;
                                }
                                // Stored under the full horn key, which is where
                                // findConfigFromRecce reads it back after a restart.
                                StorageManager2.getInstance().setString(key, result2);
                                cacheConfig(key, result2);
                                cacheVersion(key, result2);
                            }
                        });
                    }
                }

            }
        };
    }

    /**
     * Reads the "hornlist" array and drops empty entries, keeping the order. For example,
     * {"hornlist":["cfg_a","","cfg_b"]} gives [cfg_a, cfg_b]. A missing or JSON-null hornlist
     * gives an empty list.
     */
    public static List<String> parseHornKeys(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, null, changeQuickRedirect, 545280)) {
            return (List<String>)PatchProxy.accessDispatch(new Object[]{result}, null, changeQuickRedirect, 545280);
        }
        List<String> hornKeys = new ArrayList<String>();
        JsonElement json = JsonUtils2.parse(result);
        JsonElement hornList = JsonUtils2.get(json, "hornlist");
        if(hornList != null && !hornList.isJsonNull()) {
            JsonArray hornListArray = JsonUtils2.toJsonArray(hornList);

            for (JsonElement e : hornListArray) {
                String key = JsonUtils2.getString(e, "");
                if(!TextUtils.isEmpty(key)) {
                    hornKeys.add(key);
                }
            }
        }
        return hornKeys;
    }

    /**
     * The horn keys the stored index lists; empty until an index has been stored.
     */
    public static List<String> getHornConfigList() {
        String configStr = StorageManager2.getInstance().getString("bizpay_sdk_recce_config", "");
        if (TextUtils.isEmpty(configStr)) {
            return new ArrayList<String>();
        }
        return parseHornKeys(configStr);
    }

    /**
     * Matches by suffix because versionCache holds full horn keys. For example, key "abc" matches
     * an entry for "cfg_abc". The map's iteration order is unspecified, so if several keys share
     * the suffix, the one returned is not fixed. Returns "" when nothing matches.
     */
    public static String getVersionByKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, 15095370)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, 15095370);
        }

        for(Map.Entry<String, String> entry : versionCache.entrySet()) {
            if(entry.getKey().endsWith("_" + key)) {
                return entry.getValue();
            }
        }
        return "";
    }

    public static String getBizPayTimeout(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, 9615057)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, 9615057);
        }

        // The fallback result is not put into jsonCache, so each miss reads and parses storage
        // again. This covers the time after a restart before the per-key callbacks refill the
        // cache.
        JsonElement json = jsonCache.get(key);
        if (json == null) {
            json = findConfigFromRecce(key);
        }
        // Returns the "bizpayTimeout" field as a string, with "" as the default.
        return JsonUtils2.getString(JsonUtils2.get(json, "bizpayTimeout"), "");
    }

    public static List<String> getBundleList(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, 2969886)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, 2969886);
        }

        JsonElement json = jsonCache.get(key);
        if (json == null) {
            json = findConfigFromRecce(key);
        }
        // Empty bundle names are skipped and the order is kept, so getFirstBundle gets the first
        // non-empty name.
        JsonArray bundleListJson = JsonUtils2.toJsonArray(JsonUtils2.get(json, "bundleList"));
        List<String> bundleList = new ArrayList<String>();
        for (JsonElement e : bundleListJson) {
            String bundle = JsonUtils2.getString(e, "");
            if(!TextUtils.isEmpty(bundle)) {
                bundleList.add(bundle);
            }
        }
        return bundleList;
    }

    public static String getFirstBundle(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, 8830895)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, 8830895);
        }

        List<String> bundleList = getBundleList(key);
        // Returns "" when the key has no bundles.
        if(bundleList != null && bundleList.size() > 0) {
            return bundleList.get(0);
        }
        return "";
    }

    public static String getNetworkType() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16686111)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16686111);
        }

        String configStr = StorageManager2.getInstance().getString("bizpay_sdk_recce_config", "");
        if(!TextUtils.isEmpty(configStr)) {
            JsonElement configJson = JsonUtils2.parse(configStr);
            // "shark" is used both when no index is stored and when the field is absent.
            return JsonUtils2.getString(JsonUtils2.get(configJson, "networkType"), "shark");
        } else {
            return "shark";
        }
    }

    /**
     * Returns null rather than an empty list when no index is stored or no "noCookiesPath" array
     * is found, so callers must handle null.
     */
    public static List<String> getNoCookiesPaths() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5729499)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5729499);
        }

        String configStr = StorageManager2.getInstance().getString("bizpay_sdk_recce_config", "");
        if(!TextUtils.isEmpty(configStr)) {
            JsonElement configJson = JsonUtils2.parse(configStr);
            if(configJson != null) {
                JsonArray bundleListJson = JsonUtils2.toJsonArray(JsonUtils2.get(configJson, "noCookiesPath"));
                if (bundleListJson != null) {
                    return JsonUtils2.toStringList(bundleListJson, "");
                }
            }
        }

        return null;
    }

    /**
     * Returns the live map itself, so callers see later updates and any change they make affects
     * getVersionByKey.
     */
    public static Map<String, String> getVersionCache() {
        return versionCache;
    }

    public static JsonElement getConfigJson(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, 15358300)) {
            return (JsonElement) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, 15358300);
        }
        JsonElement json = jsonCache.get(key);
        if (json == null) {
            json = findConfigFromRecce(key);
        }
        return json;
    }

    /**
     * Walks the stored index in order and returns the parsed stored JSON of the first key that
     * ends with "_" plus key and has a non-empty stored value. For example, key "abc" with
     * hornlist ["cfg_abc"] reads the string stored under "cfg_abc". Returns null when nothing
     * qualifies.
     */
    private static JsonElement findConfigFromRecce(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, 2981538)) {
            return (JsonElement) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, 2981538);
        }
        String configStr = StorageManager2.getInstance().getString("bizpay_sdk_recce_config", "");
        if(!TextUtils.isEmpty(configStr)) {
            List<String> keys = parseHornKeys(configStr);
            for(final String hornKey : keys) {
                if(hornKey.endsWith("_" + key)) {
                    String hornResult = StorageManager2.getInstance().getString(hornKey, "");
                    if(!TextUtils.isEmpty(hornResult)) {
                        return JsonUtils2.parse(hornResult);
                    }
                }
            }
        }
        return null;
    }

    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 12472285)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 12472285);
            return;
        }
        // A weak reference, so this class does not keep the Context alive; registerHorn may later
        // find it cleared.
        contextRef = new WeakReference<>(context);
        registerHorn("bizpay_sdk_recce_config", recceCallback);
    }

    public static void registerHorn(String hornKey, HornCallback hornCallback) {
        if (PatchProxy.isSupport(new Object[]{hornKey, hornCallback}, null, changeQuickRedirect, 407230)) {
            PatchProxy.accessDispatch(new Object[]{hornKey, hornCallback}, null, changeQuickRedirect, 407230);
            return;
        }

        if (PayGrayRules.isDebug() && contextRef.get() != null) {
            Horn.debug(contextRef.get(), hornKey, true);
        }

        // A fresh query map is built for each registration. Without a config delegate, the key is
        // registered with an empty map.
        Map<String, Object> hornQueryMap = new HashMap<>();
        MTBizPayConfigDelegate mtBizPayConfigDelegate = MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate();
        if (mtBizPayConfigDelegate != null) {
            hornQueryMap.put("bizpayUserId", mtBizPayConfigDelegate.getUserId());
            hornQueryMap.put("bizpayUuid", mtBizPayConfigDelegate.getUnionId());
            hornQueryMap.put("bizpaySdkVersion", "2.3.2.62");
            hornQueryMap.put("bizpayAppVersion", mtBizPayConfigDelegate.getAppVersion());
        }
        Horn.register(hornKey, hornCallback, hornQueryMap);
    }

    /**
     * Does nothing unless both arguments are non-empty. For example, result {"version":"3"} stores
     * "3" under key; a result with no "version" field stores "".
     */
    public static void cacheVersion(String key, String result) {
        if (PatchProxy.isSupport(new Object[]{key, result}, null, changeQuickRedirect, 10497560)) {
            PatchProxy.accessDispatch(new Object[]{key, result}, null, changeQuickRedirect, 10497560);
            return;
        }

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(result)) {
            versionCache.put(key, JsonUtils2.getString(JsonUtils2.get(JsonUtils2.parse(result), "version"), ""));
        }
    }

    public static void cacheConfig(String key, String result) {
        if (PatchProxy.isSupport(new Object[]{key, result}, null, changeQuickRedirect, 13108254)) {
            PatchProxy.accessDispatch(new Object[]{key, result}, null, changeQuickRedirect, 13108254);
            return;
        }

        JsonElement configJson = null;
        if (!TextUtils.isEmpty(result)) {
            configJson = JsonUtils2.parse(result);
        }

        String cashierSdkSource = "";
        if(configJson != null) {
            cashierSdkSource = JsonUtils2.getString(JsonUtils2.get(configJson, "pay_cashier_sdk_source"), "");
        }
        // Example: for key "cfg_recce_abc", the last '_' is at index 9, so the source starts at
        // index 10 and becomes "abc". A key with no '_' uses the whole key, and a key ending in
        // '_' yields no source.
        if (TextUtils.isEmpty(cashierSdkSource)) { // 没有pay_cashier_sdk_source字段，用key来提取
            int sourceStartIndex = key.lastIndexOf('_') + 1;
            if (sourceStartIndex < key.length()) {
                cashierSdkSource = key.substring(sourceStartIndex);
            }
        }

        // With no source name, nothing is cached or removed. Otherwise an empty result, which
        // leaves configJson null, removes any earlier entry for that source.
        if (!TextUtils.isEmpty(cashierSdkSource)) {
            // ConcurrentHashMap rejects null values
            if (configJson != null) {
                jsonCache.put(cashierSdkSource, configJson);
            } else {
                jsonCache.remove(cashierSdkSource);
            }
        }
    }
}
