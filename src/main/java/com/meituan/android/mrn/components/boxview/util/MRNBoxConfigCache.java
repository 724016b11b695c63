/*
 * Keeps a process-wide cache of MRNBoxConfig objects keyed by string, and a bounded recency list
 * of JS bundle names, both behind a singleton that is created lazily. get, put and remove go
 * straight to a concurrent map. getOldestJSBundleName marks a bundle as most recently used and
 * reports which bundle, if any, fell off the list once it grew past the configured reuse count.
 */
package com.meituan.android.mrn.components.boxview.util;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.components.boxview.bean.MRNBoxConfig;
import com.meituan.android.mrn.config.horn.MRNBoxHornConfig;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;

public class MRNBoxConfigCache {
    /**
     * When a hot patch is installed, PatchProxy.isSupport is true, and each method hands its
     * arguments to the patch and returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(476147441588494551L);
    }

    /**
     * ConcurrentHashMap rejects nulls, so get, put and remove throw NullPointerException on a null
     * key, and put also throws on a null config.
     */
    public static final ConcurrentHashMap<String, MRNBoxConfig> sCache = new ConcurrentHashMap<>();

    /**
     * Read once at class initialisation, so later changes to the reuse count never resize the
     * list.
     */
    public static final int MAX_SIZE = MRNBoxHornConfig.INSTANCE.getJSBundleReuseCount();
    /**
     * Insertion order is the recency order, so the first element is the least recently touched
     * name.
     */
    public static final LinkedHashSet<String> sJSBundleCacheSet = new LinkedHashSet<>(MAX_SIZE);

    public String getOldestJSBundleName(String cacheKey) {
        Object[] os = {cacheKey};
        ChangeQuickRedirect changeQuickRedirect = MRNBoxConfigCache.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 853223)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 853223);
        }
        // An empty or null key returns an empty string and leaves the list untouched.
        if (TextUtils.isEmpty(cacheKey)) {
            return "";
        } else {
            try {
                synchronized (this) {
                    // Removing and then re-adding moves the key to the end. With a limit of 2,
                    // calls with A, B, A leave the order B, A and return empty. A following call
                    // with C gives B, A, C, so B is evicted and returned.
                    sJSBundleCacheSet.remove(cacheKey);
                    sJSBundleCacheSet.add(cacheKey);
                    if (sJSBundleCacheSet.size() > MAX_SIZE) {
                        String oldKey = sJSBundleCacheSet.iterator().next();
                        sJSBundleCacheSet.remove(oldKey);
                        return oldKey;
                    }
                }
            } catch (Throwable e) {
                FLog.e("MRNSnapshotView", "MRNBoxConfigCache@getOldestJSBundleName error", e);
            }
            return "";
        }
    }

    /**
     * Holder is initialised on the first call, and class initialisation constructs exactly one
     * instance, which is the object synchronized on above.
     */
    public static MRNBoxConfigCache getInstance() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MRNBoxConfigCache.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 8421839)) {
            return (MRNBoxConfigCache) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 8421839);
        }
        return Holder.INSTANCE;
    }

    private MRNBoxConfigCache() {
    }

    public MRNBoxConfig get(String key) {
        Object[] os = {key};
        ChangeQuickRedirect changeQuickRedirect = MRNBoxConfigCache.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3369496)) {
            return (MRNBoxConfig) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3369496);
        }
        return sCache.get(key);
    }

    public void put(String key, MRNBoxConfig config) {
        Object[] os = {key, config};
        ChangeQuickRedirect changeQuickRedirect = MRNBoxConfigCache.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7183073)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7183073);
            return;
        }
        sCache.put(key, config);
    }

    public void remove(String key) {
        Object[] os = {key};
        ChangeQuickRedirect changeQuickRedirect = MRNBoxConfigCache.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12277712)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12277712);
            return;
        }
        sCache.remove(key);
    }

    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final MRNBoxConfigCache INSTANCE = new MRNBoxConfigCache();
    }
}
