/*
 * Static checks used before scanning: whether a runtime permission is granted, whether location is
 * on, and whether the caller runs on the main thread.
 */
package com.android.scancenter.scan.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.Nullable;

public class ScanUtils {
    public static boolean hasPermission(String permission, @Nullable Context context) {
        // Below Android 6.0, permissions are granted at install time, so none is checked at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context == null) {
            return false;
        }

        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationEnabled(Context context) {
        // Below Android 7.0, location counts as on without asking the system.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        if (locationManager != null) {
            // From Android 9, one system-wide switch is read; earlier, either the GPS or the
            // network provider being on counts as enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return locationManager.isLocationEnabled();
            }
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        // A missing location service counts as enabled, so it does not block scanning.
        return true;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
