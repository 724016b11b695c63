/*
 * Supplies location loaders that share one master locator: the static holder's create builds a
 * DefaultLocationLoaderFactory around MasterLocatorSingleton.getInstance(). Both createLoader
 * overloads install a default configuration when the caller passes none, attach the configuration
 * to the strategy, and wrap the application context, master locator and strategy in an
 * AnalyseLocationLoader, one of them on a given Looper. That loader differs from LocationLoader
 * only at delivery, where on the internal test channel with the custom location feature enabled it
 * hands on the developer-chosen location in place of the located one.
 */
package com.meituan.android.singleton;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.loader.BaseLocationStrategy;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.common.locate.loader.LocationLoader;
import com.meituan.android.common.locate.loader.LocationStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.dev.customLocation.CustomLocationManager;

public class LocationLoaderFactorySingleton {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * create builds a new factory on each call; how often it is called is up to SingletonHolder.
     */
    private static final SingletonHolder<LocationLoaderFactory> factory = new SingletonHolder<LocationLoaderFactory>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LocationLoaderFactory create() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "93e44a25d8defac4fa7f5ad5cd57fc86", 4611686018427387904L)) {
                return (LocationLoaderFactory) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "93e44a25d8defac4fa7f5ad5cd57fc86");
            }
            return new DefaultLocationLoaderFactory(MasterLocatorSingleton.getInstance());
        }
    };

    /**
     * Overrides only loader creation; location gathering stays with LocationLoaderFactoryImpl and
     * the master locator passed to super.
     */
    public static class DefaultLocationLoaderFactory extends LocationLoaderFactoryImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DefaultLocationLoaderFactory(MasterLocator masterLocator) {
            super(masterLocator);
            Object[] objArr = {masterLocator};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0be5fc92dee5f9fd225dedb064c9a52f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0be5fc92dee5f9fd225dedb064c9a52f");
            }
        }

        @Override
        public LocationLoader createLoader(Context context, MasterLocator masterLocator, BaseLocationStrategy baseLocationStrategy, LoadConfig loadConfig) {
            Object[] objArr = {context, masterLocator, baseLocationStrategy, loadConfig};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e28fa45f4e4e2dfdfc3a0a65df3a0ffb", 4611686018427387904L)) {
                return (LocationLoader) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e28fa45f4e4e2dfdfc3a0a65df3a0ffb");
            }
            // A caller-supplied configuration is used unchanged; only a null one is replaced by a
            // fresh LoadConfigImpl whose locationTimeout is 15000, stored as a string.
            if (loadConfig == null) {
                loadConfig = new LoadConfigImpl();
                loadConfig.set("locationTimeout", "15000");
            }
            // The configuration is set on the strategy before the loader is built, so the loader
            // receives an already configured strategy.
            baseLocationStrategy.setConfig(loadConfig);
            // The application context is passed instead of the caller's, so a loader that outlives
            // an Activity does not hold that Activity.
            return new AnalyseLocationLoader(context.getApplicationContext(), masterLocator, baseLocationStrategy);
        }

        @Override
        public LocationLoader createLoader(Context context, MasterLocator masterLocator, BaseLocationStrategy baseLocationStrategy, LoadConfig loadConfig, Looper looper) {
            Object[] objArr = {context, masterLocator, baseLocationStrategy, loadConfig, looper};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d47dcfa004ae8b2f5565da60850d643c", 4611686018427387904L)) {
                return (LocationLoader) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d47dcfa004ae8b2f5565da60850d643c");
            }
            // Same default and configuration steps as the overload without a Looper.
            if (loadConfig == null) {
                loadConfig = new LoadConfigImpl();
                loadConfig.set("locationTimeout", "15000");
            }
            baseLocationStrategy.setConfig(loadConfig);
            AnalyseLocationLoader analyseLocationLoader = null;
            // Any exception from building the loader on the given Looper is swallowed, so this
            // overload can return null and callers must check for it.
            try {
                analyseLocationLoader = new AnalyseLocationLoader(context.getApplicationContext(), masterLocator, baseLocationStrategy, looper);
            } catch (Exception unused) {
            }
            return analyseLocationLoader;
        }
    }

    /**
     * Adds no loading logic of its own; both constructors only forward to LocationLoader.
     */
    public static class AnalyseLocationLoader extends LocationLoader {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AnalyseLocationLoader(Context context, MasterLocator masterLocator, LocationStrategy locationStrategy) {
            super(context, masterLocator, locationStrategy);
            Object[] objArr = {context, masterLocator, locationStrategy};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "390e617d74d2c2cc2093344f6a1d3f88", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "390e617d74d2c2cc2093344f6a1d3f88");
            }
        }

        public AnalyseLocationLoader(Context context, MasterLocator masterLocator, LocationStrategy locationStrategy, Looper looper) {
            super(context, masterLocator, locationStrategy, looper);
            Object[] objArr = {context, masterLocator, locationStrategy, looper};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "667bc4ae1e0cc53defab2f8cab607cc5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "667bc4ae1e0cc53defab2f8cab607cc5");
            }
        }

        @Override
        public void onStartLoading() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // Unpatched, loading starts exactly as in LocationLoader.
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4d3355c497a4334038c4da35c5b80c5b", 4611686018427387904L)) {
                super.onStartLoading();
            } else {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4d3355c497a4334038c4da35c5b80c5b");
            }
        }

        // Internal test builds may substitute a developer-chosen location.
        @Override
        public void deliverResult(Location location) {
            Object[] objArr = {location};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fd3374c3fba4df21d8242d8cf53f8785", 4611686018427387904L)) {
                // The substitute is used only when the build channel string matches the test
                // channel and CustomLocationManager.isEnabled() is true; because of the
                // short-circuit &&, isEnabled is not queried on other channels. In every other
                // case the location given here, including null, goes to super unchanged.
                super.deliverResult("meituaninternaltest".equals(com.meituan.android.base.BaseConfig.channel) && CustomLocationManager.isEnabled() ? CustomLocationManager.getLocation() : location);
            } else {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fd3374c3fba4df21d8242d8cf53f8785");
            }
        }
    }
}
