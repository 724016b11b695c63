/*
 * Keeps one MRNContainerConfigProvider per non-empty string key in a lazily built singleton.
 * getConfigProviderWithCreate returns the stored provider or creates and stores one.
 * removeConfigProvider takes a provider out of the map and destroys it. The map is a
 * ConcurrentHashMap set up in the private constructor.
 */
package com.meituan.android.mrn.container;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MRNContainerConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8383309669451476866L);
    }

    public Map<String, MRNContainerConfigProvider> configProviderMap;

    public MRNContainerConfigProvider getConfigProviderWithCreate(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = MRNContainerConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13792232)) {
            return (MRNContainerConfigProvider) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13792232);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either yields null and nothing is
        // stored.
        if (TextUtils.isEmpty(key)) return null;
        // The lock makes get-then-put atomic among callers of this method, so two threads asking
        // for one new key share a provider; removal does not take this lock.
        synchronized (this) {
            MRNContainerConfigProvider provider = configProviderMap.get(key);
            if (provider == null) {
                provider = new MRNContainerConfigProvider(key);
                configProviderMap.put(key, provider);
            }
            return provider;
        }
    }

    public void removeConfigProvider(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = MRNContainerConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5099034)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5099034);
            return;
        }
        // A key with no provider is a no-op; otherwise the removed provider is destroyed and a
        // later lookup for that key creates a fresh one.
        MRNContainerConfigProvider provider = configProviderMap.remove(key);
        if (provider != null) {
            provider.destroy();
        }
    }

    public static MRNContainerConfigManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MRNContainerConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8011337)) {
            return (MRNContainerConfigManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8011337);
        }
        // The holder class is loaded and the instance built on first access here.
        return INNER_HOLDER.sInstance;
    }

    private static class INNER_HOLDER {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final MRNContainerConfigManager sInstance = new MRNContainerConfigManager();

        public INNER_HOLDER() {}
    }

    private MRNContainerConfigManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MRNContainerConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15710454)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15710454);
            return;
        }
        configProviderMap = new ConcurrentHashMap<>();
    }
}
