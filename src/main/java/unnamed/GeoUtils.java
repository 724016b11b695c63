/*
 * Computes the great-circle distance between two Location points with the haversine formula on a
 * sphere of radius 6378137 m, converting degrees to radians through toRadians.
 */
package unnamed;

import android.location.Location;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GeoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-984047427911192502L);
    }

    // Haversine distance in meters, rounded to four decimal places.
    public static double distanceMeters(Location location, Location location2) {
        Object[] objArr = {location, location2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11572129)) {
            return ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11572129)).doubleValue();
        }
        double latitude1 = toRadians(location.getLatitude());
        double latitude2 = toRadians(location2.getLatitude());
        // Argument order does not change the result, because both differences only appear inside
        // squared sines.
        double deltaLongitude = toRadians(location.getLongitude()) - toRadians(location2.getLongitude());
        // Computes 2·R·asin(sqrt(sin²(Δlat/2) + cos lat1·cos lat2·sin²(Δlon/2))); for two equator
        // points 1° apart in longitude this is 2·6378137·0.0087266 ≈ 111319.49 m.
        return Math.round(Math.asin(Math.sqrt(Math.pow(Math.sin((latitude1 - latitude2) / 2.0d), 2.0d) + (Math.cos(latitude1) * Math.cos(latitude2) * Math.pow(Math.sin(deltaLongitude / 2.0d), 2.0d)))) * 2.0d * 6378137.0d * 10000.0d) / 10000.0d;
    }

    private static double toRadians(double degrees) {
        Object[] objArr = {new Double(degrees)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Multiplies degrees by π/180, so 180 becomes π and 90 becomes π/2.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16171693) ? ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16171693)).doubleValue() : (degrees * 3.141592653589793d) / 180.0d;
    }
}
