package com.sankuai.merchant.platform.base.component.locate;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory;

import unnamed.LocationHolder;

/**
 * The location loaders of the settle-in screens, made by the app's one loader factory (the one
 * {@link LocationHolder} keeps), typed as the screens' loader callbacks take them.
 */
public final class LocationProvider {

    private static final LocationProvider INSTANCE = new LocationProvider();

    private final Loaders loaders = new Loaders();

    private LocationProvider() {
    }

    public static LocationProvider getInstance() {
        return INSTANCE;
    }

    public Loaders getLoaderFactory() {
        return loaders;
    }

    public Loaders getLocationService() {
        return loaders;
    }

    /** Makes one-fix location loaders. */
    public static final class Loaders {

        private Loaders() {
        }

        /** A loader for one location fix; null while the app has set up no location factory. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Loader<Location> createLocationLoader(Context context, LocationLoaderFactory.LoadStrategy strategy) {
            LocationLoaderFactory factory = LocationHolder.getLoaderFactory();
            return factory == null ? null : (Loader) factory.createLocationLoader(context, strategy);
        }
    }
}
