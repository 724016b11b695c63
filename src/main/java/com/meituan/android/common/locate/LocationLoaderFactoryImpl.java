package com.meituan.android.common.locate;

import android.content.Context;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.loader.BaseLocationStrategy;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.common.locate.loader.LocationLoader;
import com.meituan.android.common.locate.loader.strategy.Accurate;
import com.meituan.android.common.locate.loader.strategy.Instant;
import com.meituan.android.common.locate.loader.strategy.Normal;
import com.meituan.android.common.locate.loader.strategy.Refresh;
import com.meituan.android.common.locate.loader.strategy.UseCache;

/**
 * LocationLoaderFactory over one MasterLocator: each loader judges fixes with the strategy class
 * of its LoadStrategy.
 */
public class LocationLoaderFactoryImpl implements LocationLoaderFactory {

    private final MasterLocator masterLocator;

    public LocationLoaderFactoryImpl(MasterLocator masterLocator) {
        this.masterLocator = masterLocator;
    }

    @Override
    public Loader<MtLocation> createLocationLoader(Context context, LoadStrategy strategy) {
        return createLocationLoader(context, strategy, null);
    }

    @Override
    public Loader<MtLocation> createLocationLoader(Context context, LoadStrategy strategy, LoadConfig config) {
        return createLoader(context, masterLocator, strategyOf(strategy), config == null ? new LoadConfigImpl() : config);
    }

    public LocationLoader createLoader(Context context, MasterLocator locator, BaseLocationStrategy strategy, LoadConfig config) {
        return new LocationLoader(context, locator, strategy, config);
    }

    /** The strategy class of a LoadStrategy; kinds without their own class judge as normal does. */
    public static BaseLocationStrategy strategyOf(LoadStrategy strategy) {
        if (strategy == null) {
            return new Normal();
        }
        switch (strategy) {
            case instant:
            case instant_forground:
            case instant_background:
                return new Instant();
            case useCache:
                return new UseCache();
            case refresh:
                return new Refresh();
            case accurate:
                return new Accurate();
            case timer:
                return new Normal(LoadStrategy.timer);
            case normal:
            default:
                return new Normal();
        }
    }
}
