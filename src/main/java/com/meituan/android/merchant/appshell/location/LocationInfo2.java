package com.meituan.android.merchant.appshell.location;

/** The device's last known location, as the app hands it to AppShellGlobal.setLocation. */
public class LocationInfo2 {
    public final double latitude;
    public final double longitude;
    /** Radius of the 68% confidence circle, in metres. */
    public final float accuracy;

    public LocationInfo2(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    /**
     * Asks the app's location service for a fresh fix for a page: the listener hears
     * onLocationFallback with the location found, or onLocationUpdate when none was found (also
     * when the app has no location service).
     */
    public void requestLocation(android.app.Activity activity, String sceneToken, String mode,
                                com.meituan.android.common.locate.LocationLoaderFactory.LoadStrategy loadStrategy,
                                final unnamed.LocationListener2 listener) {
        unnamed.LatLng2 service = unnamed.AppEnvironment2.getLocationService();
        if (service == null) {
            listener.onLocationUpdate(null);
            return;
        }
        service.requestOnce(activity, sceneToken, mode, loadStrategy, new unnamed.LatLng2.LocationCallback() {
            @Override
            public void onLocationUpdate(com.meituan.android.common.locate.MtLocation location) {
                listener.onLocationUpdate(location);
            }

            @Override
            public void onLocationFallback(com.meituan.android.common.locate.MtLocation location) {
                listener.onLocationFallback(location);
            }
        });
    }

    /**
     * Asks the app's location service for one fresh fix: the listener hears onLocationFallback
     * with the location found, or onLocationUpdate when none was found (also when the app has no
     * location service).
     */
    public void addLocationListener(final unnamed.LocationListener2 listener) {
        unnamed.LatLng2 service = unnamed.AppEnvironment2.getLocationService();
        if (service == null) {
            listener.onLocationUpdate(null);
            return;
        }
        service.requestLocation(new unnamed.LatLng2.LocationListener() {
            @Override
            public void onLocated(com.meituan.android.common.locate.MtLocation location) {
                listener.onLocationFallback(location);
            }

            @Override
            public void onLocateFailed(com.meituan.android.common.locate.MtLocation location) {
                listener.onLocationUpdate(location);
            }
        });
    }
}
