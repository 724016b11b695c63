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

    /** Asks for one fresh fix; the listener hears either onLocated or onLocateFailed. */
    void requestLocation(LocationListener listener);

    interface LocationListener {
        void onLocated(MtLocation location);

        /** The location passed may be null or the last known one. */
        void onLocateFailed(MtLocation location);
    }

    interface LocationCallback {
        void onLocationUpdate(MtLocation location);

        /** A cached or coarse location given when no fresh fix came. */
        void onLocationFallback(MtLocation location);
    }
}
