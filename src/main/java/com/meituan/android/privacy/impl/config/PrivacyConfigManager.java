/*
 * Resolves API privacy configs by layering a local file-based config over a delegate source.
 * Lookups check the in-memory `configs` map first, then the `excludedKeys` set, then fall back to
 * the delegate. During launch, keys that the delegate answers go into `preloadKeys`, and keys it
 * cannot answer go into `unregisteredUsed`. `preloadConfigs` later reloads the recorded keys and
 * writes them, along with the unregistered keys, to `store.storage`. `addExcluded` and
 * `putConfigs` replace the shared collections with merged copies instead of editing them in place.
 */
package com.meituan.android.privacy.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import unnamed.ApiConfig;
import unnamed.ApiResult;
import unnamed.ApiResults;
import unnamed.FileEntry;
import unnamed.LruCacheSet;

public class PrivacyConfigManager implements ConfigSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8063061565081208320L);
    }

    /**
     * Checked first by `loadConfig`; starts as the same map object held by `fileConfig.configs`.
     */
    public Map<String, ApiConfig> configs;

    /**
     * Keys answered with null without consulting the delegate, unless `configs` already holds
     * them.
     */
    public Set<String> excludedKeys;
    /**
     * Both LRU sets are built with capacity 60 >> 1 = 30.
     */
    public LruCacheSet<String> unregisteredUsed;
    public LruCacheSet<String> preloadKeys;

    @NonNull
    public Context context;

    public ConfigStore store;

    public FileConfig fileConfig;

    @NonNull
    public ConfigSource delegate;

    public PrivacyConfigManager(@NonNull ConfigSource delegate, @NonNull Context context,
                                @NonNull FileConfig fileConfig, ConfigStore store) {
        if (PatchProxy.isSupport(new Object[]{delegate, context, fileConfig, store}, this, changeQuickRedirect, 7115192)) {
            PatchProxy.accessDispatch(new Object[]{delegate, context, fileConfig, store}, this, changeQuickRedirect, 7115192);
            return;
        }
        // The set is assigned `Collections.emptySet()` here, then replaced by the file config's
        // set a few lines below.
        unregisteredUsed = new LruCacheSet<>(60 >> 1);
        preloadKeys = new LruCacheSet<>(60 >> 1);
        excludedKeys = Collections.emptySet();
        this.delegate = delegate;
        this.context = context;
        this.fileConfig = fileConfig;
        this.store = store;
        this.configs = fileConfig.configs;
        this.excludedKeys = fileConfig.excludedKeys;
    }

    @Override
    public ApiConfig loadConfig(String key, boolean isLaunch) {

        if (PatchProxy.isSupport(new Object[]{key, new Byte(isLaunch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4475002)) {
            return (ApiConfig) PatchProxy.accessDispatch(new Object[]{key, new Byte(isLaunch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4475002);
        }
        // A key present in both `configs` and `excludedKeys` still returns its config, because
        // this map is checked before the exclusion set.
        ApiConfig ans = configs.get(key);
        if (ans != null) {
            return ans;
        }
        if (excludedKeys.contains(key)) {
            return null;
        }
        // Only keys found in neither local collection reach the delegate.
        ans = delegate.loadConfig(key, isLaunch);
        // During launch, remember which keys were found and which were not registered
        if (isLaunch) {
            if (ans != null) {
                preloadKeys.put(key, true);
            } else {
                unregisteredUsed.put(key, true);
            }
        }
        return ans;
    }

    @NonNull
    @Override
    public FileEntry lookupFile(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 524215)) {
            return (FileEntry) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 524215);
        }
        // Reads the field into a local, so the null check and the call act on the same reference;
        // a null `fileConfig` yields `FileEntry.empty()`, keeping the `@NonNull` return.
        FileConfig f = fileConfig;
        if (f == null) {
            return FileEntry.empty();
        }
        return f.findFile(key);
    }

    public void addExcluded(Set<String> keys) {
        if (PatchProxy.isSupport(new Object[]{keys}, this, changeQuickRedirect, 4746839)) {
            PatchProxy.accessDispatch(new Object[]{keys}, this, changeQuickRedirect, 4746839);
            return;
        }
        // Builds a new set instead of adding in place, so neither the immutable empty set nor the
        // file config's own set is modified.
        Set<String> dest = new HashSet<>();
        dest.addAll(excludedKeys);
        dest.addAll(keys);
        excludedKeys = dest;
        // Each newly excluded key is recorded in `unregisteredUsed` with the value false.
        for (String s : keys) {
            unregisteredUsed.put(s, false);
        }
    }

    @WorkerThread
    public void preloadConfigs() throws JSONException {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10262601)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10262601);
            return;
        }
        // Calls from any process other than the main one return without loading or writing
        // anything.
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }

        Map<String, ApiConfig> ans = new HashMap<>();

        for (String key : preloadKeys.getKeys()) {
            // Passing `isLaunch` false keeps these reloads from recording keys into the LRU sets
            // again; keys the delegate now returns null for are left out of the stored map.
            ApiConfig config = delegate.loadConfig(key, false);
            if (config == null) {
                continue;
            }
            ans.put(key, config);
        }
        // Logs the preload keys and the unregistered keys that were used during launch.
        System.out.println("LDK: 启动过程中需要预先加载的配置: " + preloadKeys.toString());
        System.out.println("LDK: 启动过程中使用到的未注册配置: " + unregisteredUsed.toString());

        // The serialized map of preloaded configs goes under `"additional_launch"`, and the
        // unregistered key set goes under `"not_registered"`.
        store.storage.setBytes("additional_launch", store.serialize(ans));
        store.storage.setStringSet("not_registered", unregisteredUsed.getKeys());
    }


    public void putConfigs(Map<String, ApiConfig> where) {
        if (PatchProxy.isSupport(new Object[]{where}, this, changeQuickRedirect, 9045467)) {
            PatchProxy.accessDispatch(new Object[]{where}, this, changeQuickRedirect, 9045467);
            return;
        }
        // Copy-then-swap merge: entries in `where` override existing ones with the same key, and
        // the previous map object is left unchanged.
        Map<String, ApiConfig> combin = new HashMap<>();
        combin.putAll(configs);
        combin.putAll(where);
        configs = combin;
        for (String s : where.keySet()) {
            // Each supplied key is recorded in `preloadKeys` with the value false.
            preloadKeys.put(s, false);
        }
    }

    @Override
    public String getSourceName() {
        return fileConfig.sourceName;
    }

    @Override
    public ApiResult buildResult(ApiConfig config, String api, String type) {
        if (PatchProxy.isSupport(new Object[]{config, api, type}, this, changeQuickRedirect, 11585042)) {
            return (ApiResult) PatchProxy.accessDispatch(new Object[]{config, api, type}, this, changeQuickRedirect, 11585042);
        }
        // Combines the file config's extras with the given config to build the result.
        return ApiResults.create(api, type, fileConfig.extras, config);
    }

    @Override
    public ConfigStore.ConfigStatus getStatus(String api) {
        if (PatchProxy.isSupport(new Object[]{api}, this, changeQuickRedirect, 6639017)) {
            return (ConfigStore.ConfigStatus) PatchProxy.accessDispatch(new Object[]{api}, this, changeQuickRedirect, 6639017);
        }
        // Status comes only from the delegate, not from the local file config.
        return delegate.getStatus(api);
    }
}
