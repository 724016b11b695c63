/*
 * Supplies the LocationLoaderFactory used by the map location source. getInstance returns whatever
 * the static provider's get yields, and the provider's createInstance builds a
 * LocationLoaderFactoryImpl over MasterLocatorSingleton's locator. That locator in turn needs
 * ApplicationContextSingleton to be bound beforehand.
 */
package com.meituan.android.mrn.component.map.location;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationLoaderFactorySingleton {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final LazySingletonProvider<LocationLoaderFactory> locationLoaderFactoryProvider;

    static {
        b.a("decf1074840917c5cbe3d7fdafb4a685");
        // Created in the static initializer, so the provider object exists before any getInstance
        // call; the factory itself is built only inside createInstance.
        locationLoaderFactoryProvider = new LazySingletonProvider<LocationLoaderFactory>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public LocationLoaderFactory createInstance() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fb42c9ea424750b527384151226fc888", 4611686018427387904L)) {
                    return (LocationLoaderFactory) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fb42c9ea424750b527384151226fc888");
                }
                // The factory is built over whatever MasterLocatorSingleton.getInstance returns at
                // this moment, so any failure or null context in that chain surfaces here.
                return new LocationLoaderFactoryImpl(MasterLocatorSingleton.getInstance());
            }
        };
    }

    public static LocationLoaderFactory getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ef62bc07d20cc62b4b69d17a12e8a845", 4611686018427387904L)) {
            return (LocationLoaderFactory) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ef62bc07d20cc62b4b69d17a12e8a845");
        }
        return locationLoaderFactoryProvider.get();
    }
}
