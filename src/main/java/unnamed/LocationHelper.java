package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sankuai.meituan.location.api.MTLocation;
import com.sankuai.meituan.location.api.MTLocationListener;
import com.sankuai.meituan.location.api.MTLocationManager;
import com.sankuai.meituan.location.api.MTLocationRequest;

/**
 * Locates the device once for the older merchant screens and keeps the fix where their requests
 * read it: "poi_latitude" and "poi_longitude" (as text) in the default preferences. A failed fix
 * leaves the values of the last one.
 */
public final class LocationHelper {

    private static final String TOKEN = "merchant_location";
    private static final LocationHelper DEFAULT = new LocationHelper();

    private LocationHelper() {
    }

    public static LocationHelper getDefaultInstance() {
        return DEFAULT;
    }

    public void loadLocation(Context context) {
        if (context == null) {
            return;
        }
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        MTLocationManager.instance().requestSingleMTLocationUpdate(new MTLocationRequest(TOKEN), new MTLocationListener() {
            @Override
            public void onMTLocationChanged(MTLocation location) {
                if (location == null || location.getStatusCode() != MTLocation.LocationStatus.SUCCESS) {
                    return;
                }
                preferences.edit()
                        .putString("poi_latitude", String.valueOf(location.getLatitude()))
                        .putString("poi_longitude", String.valueOf(location.getLongitude()))
                        .apply();
            }
        }, null);
    }
}
