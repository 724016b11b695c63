/*
 * Holds the dynamic-prefetch switch as a typed preference named "msc_dynamic_prefetch" whose value
 * is parsed into Config. getInstance lazily creates one shared instance, and isPrefetchEnabled
 * reads enablePrefetch from that instance's config.
 */
package com.meituan.msc.modules.engine.dataprefetch;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.TypedPreference;

public class MSCHornDynamicPrefetchConfig extends TypedPreference<MSCHornDynamicPrefetchConfig.Config> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(6557448198294390131L);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile MSCHornDynamicPrefetchConfig instance;

    public static MSCHornDynamicPrefetchConfig getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MSCHornDynamicPrefetchConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9888398)) {
            return (MSCHornDynamicPrefetchConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect,
                    9888398);
        }
        // The unlocked check keeps later calls lock-free; the second check inside the lock stops
        // two racing threads from each building an instance.
        if (instance == null) {
            synchronized (MSCHornDynamicPrefetchConfig.class) {
                if (instance == null) {
                    instance = new MSCHornDynamicPrefetchConfig();
                }
            }
        }
        return instance;
    }

    public static boolean isPrefetchEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MSCHornDynamicPrefetchConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5568695)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5568695);
        }
        // Reads the config field held by the TypedPreference base class.
        return getInstance().config.enablePrefetch;
    }

    public MSCHornDynamicPrefetchConfig() {
        super("msc_dynamic_prefetch", Config.class);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MSCHornDynamicPrefetchConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3881405)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3881405);
        }
    }

    @Keep
    public static class Config {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("enablePrefetch")
        public boolean enablePrefetch;

        public Config() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Config.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12180103)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12180103);
                return;
            }
            // Prefetch defaults to on; Gson uses this no-argument constructor, so a payload that
            // omits enablePrefetch leaves it true.
            this.enablePrefetch = true;
        }
    }
}
