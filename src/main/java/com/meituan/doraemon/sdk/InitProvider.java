/*
 * Adapts BaseInitProvider for MCDiffAdapter.initMRNLauncher. Custom tags are switched off, and
 * MRNFeatureHornConfig decides per bundle name whether installing a bundle builds a code cache.
 */
package com.meituan.doraemon.sdk;

import com.meituan.android.mrn.config.horn.MRNFeatureHornConfig;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.sdk.mrn.BaseInitProvider;

public class InitProvider extends BaseInitProvider {
    static {
        Paladin.record(-3011063434490962103L);
    }

    @Override
    public boolean enableAddCustomTag() {
        return false;
    }

    @Override
    public boolean needToCreateCodeCacheWhenBundleInstall(String bundleName) {
        return MRNFeatureHornConfig.INSTANCE.needToCreateCodeCacheWhenBundleInstall(bundleName);
    }
}
