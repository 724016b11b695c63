package com.sankuai.meituan.location.core;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 * Whether the device's location service is on.
 */
public class PermissionManager {

    /**
     * From API 28 the system's location switch; below it, whether the GPS or the network provider
     * is enabled. Without a context or a location service the answer is false.
     */
    public static boolean isLocationServiceStart() {
        Context context = ContextProvider.getContext();
        LocationManager manager = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return manager.isLocationEnabled();
            }
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }
}
