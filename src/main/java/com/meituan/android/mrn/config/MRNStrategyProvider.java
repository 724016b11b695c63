/*
 * Resolves which IMRNStrategyProvider is used at runtime. A provider set on MRNStrategyManager
 * comes first. Otherwise the first one found through MetaServiceLoader is used, or the built-in
 * MRNStrategyProviderImpl if none is found, and that fallback is cached in a static volatile
 * field.
 */
package com.meituan.android.mrn.config;

import com.meituan.android.paladin.Paladin;

import java.util.List;

import unnamed.MetaServiceLoader;

public class MRNStrategyProvider {

    public static volatile IMRNStrategyProvider strategyProvider;

    static {
        Paladin.record(8914205464444373183L);
    }

    private static IMRNStrategyProvider getStrategyProvider() {
        // Double-checked locking, so the service lookup runs only once even when threads race on
        // the first call.
        if (strategyProvider == null) {
            synchronized (AppProvider.class) {
                if (strategyProvider == null) {
                    List<IMRNStrategyProvider> mStrategyProvider = MetaServiceLoader.loadServices(IMRNStrategyProvider.class, null);
                    if (mStrategyProvider != null && mStrategyProvider.size() > 0) {
                        strategyProvider = mStrategyProvider.get(0);
                    }
                    // Ensures the cached value is non-null after the first resolution, so later
                    // calls skip both the lock and the lookup.
                    if (strategyProvider == null) {
                        strategyProvider = MRNStrategyProviderImpl.instance();
                    }
                }
            }
        }
        return strategyProvider;
    }

    public static IMRNStrategyProvider instance() {
        // The manager is checked on every call, so a provider set there later takes precedence
        // over the cached fallback.
        if (MRNStrategyManager.sharedInstance().getStrategyProvider() != null) {
            return MRNStrategyManager.sharedInstance().getStrategyProvider();
        }
        return getStrategyProvider();
    }

}
