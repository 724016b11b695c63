package com.sankuai.merchant.platform.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the phone's location service is there and switched on, for screens that read location
 * data (the Wi-Fi upload of the verify screens).
 */
public final class LocationHelper {
    /** The location service is off. */
    public static final int MODE_OFF = 0;
    /** The location service is on (GPS or network). */
    public static final int MODE_ON = 1;

    private final Context context;

    public LocationHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Whether the phone has a location service at all. */
    public static boolean isAvailable(Context context) {
        return context != null && context.getSystemService(Context.LOCATION_SERVICE) != null;
    }

    /** {@link #MODE_ON} when GPS or the network provider is enabled, else {@link #MODE_OFF}. */
    public int getLocationMode() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return MODE_OFF;
        }
        try {
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return MODE_ON;
            }
        } catch (IllegalArgumentException | SecurityException e) {
            return MODE_OFF;
        }
        return MODE_OFF;
    }
}
