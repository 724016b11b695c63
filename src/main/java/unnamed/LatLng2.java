package unnamed;

import com.meituan.android.common.locate.MtLocation;

/**
 * The location service kept in ServiceRegistry2 under "location": the last known coordinates
 * and fresh fixes on request.
 */
public interface LatLng2 extends Lifecycle4 {

    /** Latitude of the last known location. */
    double getLatitude();

    /** Longitude of the last known location. */
    double getLongitude();

    /** Accuracy in metres of the last known location. */
    float getAccuracy();

    /** Whether the phone's GPS provider is switched on. */
    boolean isGpsOn();

    /** Asks for one fresh fix; the listener hears either onLocated or onLocateFailed. */
    void requestLocation(LocationListener listener);

    interface LocationListener {
        void onLocated(MtLocation location);

        /** The location passed may be null or the last known one. */
        void onLocateFailed(MtLocation location);
    }

    /**
     * Asks for one fix for a page (its activity and scene token, the mode and load strategy);
     * the callback hears onLocationFallback with the location found, or onLocationUpdate when
     * none was found (the location passed may then be null or the last known one).
     */
    default void requestOnce(android.app.Activity activity, String sceneToken, String mode,
                             com.meituan.android.common.locate.LocationLoaderFactory.LoadStrategy loadStrategy,
                             final LocationCallback callback) {
        requestLocation(new LocationListener() {
            @Override
            public void onLocated(MtLocation location) {
                callback.onLocationFallback(location);
            }

            @Override
            public void onLocateFailed(MtLocation location) {
                callback.onLocationUpdate(location);
            }
        });
    }

    interface LocationCallback {
        /** No fix was found; the location may be null or the last known one. */
        void onLocationUpdate(MtLocation location);

        /** The location found. */
        void onLocationFallback(MtLocation location);
    }
}
