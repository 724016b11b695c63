package com.sankuai.merchant.platform.base.locate;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocation;
import com.sankuai.merchant.enviroment.AppEnvironment;
import com.sankuai.merchant.enviroment.service.LocationService;

/**
 * One fresh location fix for a screen, through the location service the app registers: the
 * caller gets longitude and latitude, or a failure when no service or no fix is there.
 */
public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /** Refreshes the service's location in the screen's loader slot loaderId, telling no one. */
    public void requestLocation(FragmentActivity activity, int loaderId) {
        requestLocation(activity, null, loaderId);
    }

    /** One fix in the screen's loader slot loaderId, told to the callback. */
    public void requestLocation(FragmentActivity activity, final LocationCallback callback, int loaderId) {
        LocationService service = AppEnvironment.getLocationService();
        if (service == null || activity == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        LoaderManager loaderManager = activity.getSupportLoaderManager();
        service.requestLocation(loaderManager, new LocationService.LocationListener() {
            @Override
            public void onLocationChanged(MtLocation location) {
                if (callback == null) {
                    return;
                }
                if (location == null) {
                    callback.onFailed();
                } else {
                    callback.onLocated(location.getLongitude(), location.getLatitude());
                }
            }

            @Override
            public void onLocationError(MtLocation location) {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }, loaderId, LocationLoaderFactory.LoadStrategy.refresh);
    }

    /** Told once: of the fix (longitude first) or of the failure. */
    public interface LocationCallback {
        void onLocated(double longitude, double latitude);

        void onFailed();
    }
}
