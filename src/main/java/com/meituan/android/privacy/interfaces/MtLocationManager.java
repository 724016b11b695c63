package com.meituan.android.privacy.interfaces;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import unnamed.LocationManagerProxy;

/**
 * The platform LocationManager, reached through the privacy layer with a scene token. Without the
 * location permission a call answers nothing (null, false) instead of throwing.
 */
@SuppressLint("MissingPermission")
public class MtLocationManager implements LocationManagerProxy {

    public final String token;
    public final LocationManager locationManager;

    public MtLocationManager(Context context, String token) {
        this.token = token;
        this.locationManager = context == null ? null
                : (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Nullable
    @Override
    public Location getLastKnownLocation(String provider) {
        if (locationManager == null) {
            return null;
        }
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public void requestLocationUpdates(@NonNull String provider, long minTime, float minDistance,
            @NonNull LocationListener locationListener, Looper looper) {
        if (locationManager == null) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(provider, minTime, minDistance, locationListener, looper);
        } catch (SecurityException e) {
            // no permission: no updates
        }
    }

    @Override
    public boolean addGpsStatusListener(GpsStatus.Listener listener) {
        if (locationManager == null) {
            return false;
        }
        try {
            return locationManager.addGpsStatusListener(listener);
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    public void removeUpdates(LocationListener locationListener) {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public GpsStatus getGpsStatus(@Nullable GpsStatus gpsStatus) {
        if (locationManager == null) {
            return null;
        }
        try {
            return locationManager.getGpsStatus(gpsStatus);
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public void removeGpsStatusListener(GpsStatus.Listener listener) {
        if (locationManager != null) {
            locationManager.removeGpsStatusListener(listener);
        }
    }

    @Override
    public void registerGnssStatusCallback(@NonNull GnssStatus.Callback callback) {
        if (locationManager == null) {
            return;
        }
        try {
            locationManager.registerGnssStatusCallback(callback);
        } catch (SecurityException e) {
            // no permission: no callbacks
        }
    }

    @Override
    public boolean isProviderEnabled(@NonNull String provider) {
        return locationManager != null && locationManager.isProviderEnabled(provider);
    }

    @Override
    public void unregisterGnssStatusCallback(@NonNull GnssStatus.Callback callback) {
        if (locationManager != null) {
            locationManager.unregisterGnssStatusCallback(callback);
        }
    }
}
