/*
 * Declares location calls shaped like the platform's LocationManager: last known location,
 * requesting and removing updates, GPS status listeners, GNSS status callbacks and provider
 * checks. Most calls carry the "Locate.once" permission annotation; removeGpsStatusListener,
 * registerGnssStatusCallback and isProviderEnabled do not.
 */
package unnamed;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.meituan.android.privacy.interfaces.RequiresPermission;

public interface LocationManagerProxy {
    /**
     * Nullable, so callers must handle a missing location.
     */
    @Nullable
    @RequiresPermission("Locate.once")
    Location getLastKnownLocation(String provider);

    @RequiresPermission("Locate.once")
    void requestLocationUpdates(@NonNull String provider, long minTime, float minDistance, @NonNull LocationListener locationListener, Looper looper);

    @RequiresPermission("Locate.once")
    boolean addGpsStatusListener(GpsStatus.Listener listener);

    @RequiresPermission("Locate.once")
    void removeUpdates(LocationListener locationListener);

    @RequiresPermission("Locate.once")
    GpsStatus getGpsStatus(@Nullable GpsStatus gpsStatus);

    void removeGpsStatusListener(GpsStatus.Listener listener);

    /**
     * GnssStatus exists only from API level 24, hence the RequiresApi annotation on both GNSS
     * methods.
     */
    @RequiresApi(api = 24)
    void registerGnssStatusCallback(@NonNull GnssStatus.Callback callback);

    boolean isProviderEnabled(@NonNull String provider);

    @RequiresApi(api = 24)
    @RequiresPermission("Locate.once")
    void unregisterGnssStatusCallback(@NonNull GnssStatus.Callback callback);
}
