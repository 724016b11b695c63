package com.sankuai.merchant.enviroment.service;

import android.support.v4.app.LoaderManager;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class LocationService implements ManagedService {
    public static ChangeQuickRedirect changeQuickRedirect;
    public abstract boolean isAvailable();

    public abstract String getCityName();

    public abstract double getLatitude();

    public abstract double getLongitude();

    public abstract String getCountry();

    public abstract String getDistrict();

    public abstract String getAddress();

    public abstract void registerListener(LocationListener listener);

    /**
     * Asks for one fix and tells the listener once, of the fix or of the failure. loaderManager and
     * loaderId name the asking screen's loader slot; strategy says whether a cached fix will do.
     */
    public abstract void requestLocation(LoaderManager loaderManager, LocationListener listener, int loaderId, LocationLoaderFactory.LoadStrategy strategy);

    /** One fix for the callback: a fresh locate, without a loader slot. */
    public void requestLocation(LocationCallback callback) {
        requestLocation(null, callback, 0, LocationLoaderFactory.LoadStrategy.refresh);
    }

    /** {@link #requestLocation(LoaderManager, LocationListener, int, LocationLoaderFactory.LoadStrategy)} for a callback. */
    public void requestLocation(LoaderManager loaderManager, final LocationCallback callback, int loaderId, LocationLoaderFactory.LoadStrategy strategy) {
        if (callback == null) {
            return;
        }
        requestLocation(loaderManager, new LocationListener() {
            @Override
            public void onLocationChanged(MtLocation mtLocation) {
                callback.onLocationSuccess(mtLocation);
            }

            @Override
            public void onLocationError(MtLocation mtLocation) {
                callback.onLocationFailed(mtLocation);
            }
        }, loaderId, strategy);
    }

    /** Told once of the fix or of the failure (the location then may be null). */
    public interface LocationCallback {
        void onLocationSuccess(MtLocation location);

        void onLocationFailed(MtLocation location);
    }

    public interface LocationListener {
        void onLocationChanged(MtLocation mtLocation);

        void onLocationError(MtLocation mtLocation);
    }
}
