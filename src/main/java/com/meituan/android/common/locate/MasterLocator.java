package com.meituan.android.common.locate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process's source of location fixes for one coordinate kind (type 1 Meituan, 2 Dianping):
 * while anyone listens it takes updates from the platform's gps and network providers, keeps the
 * latest fix, and hands each fix to its listeners. The platform gives WGS84 coordinates, and the
 * fixes say so.
 */
public class MasterLocator {

    /** Hears fixes; isCached tells a remembered fix from a fresh one. */
    public interface Listener {
        void onLocation(MtLocation location, boolean isCached, long gotTime);
    }

    private static final long MIN_TIME_MS = 1000L;

    private static volatile MtLocation sLastLocation;
    private static volatile long sLastLocationTime;

    private final Context context;
    private final String authKey;
    private final int type;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location, false);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    private boolean updating;

    public MasterLocator(Context context, String authKey, int type) {
        this.context = context == null ? null : context.getApplicationContext();
        this.authKey = authKey;
        this.type = type;
    }

    /** The latest fix the process got, or null. */
    public static MtLocation getLastLocation() {
        return sLastLocation;
    }

    /** Whether the app may read the location at all. */
    public boolean hasPermission() {
        return context != null
                && (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /** Starts delivering to the listener: the remembered fix at once, if any, then fresh ones. */
    public void addListener(Listener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        MtLocation last = sLastLocation;
        if (last != null) {
            listener.onLocation(new MtLocation(last), true, sLastLocationTime);
        }
        startUpdates();
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            stopUpdates();
        }
    }

    @SuppressLint("MissingPermission")
    private synchronized void startUpdates() {
        if (updating || !hasPermission()) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        boolean any = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (manager.isProviderEnabled(provider)) {
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (sLastLocation == null || known.getTime() > sLastLocation.getTime())) {
                        remember(known);
                    }
                    manager.requestLocationUpdates(provider, MIN_TIME_MS, 0f, platformListener, Looper.getMainLooper());
                    any = true;
                }
            } catch (RuntimeException e) {
                // A provider the device lacks, or a permission revoked meanwhile.
            }
        }
        updating = any;
    }

    private synchronized void stopUpdates() {
        if (!updating) {
            return;
        }
        updating = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(platformListener);
        }
    }

    private MtLocation remember(Location location) {
        MtLocation fix = new MtLocation(location, MtLocation.STATUS_SUCCESS);
        fix.setCoordinateType(MtLocation.COORDINATE_WGS84);
        sLastLocation = fix;
        sLastLocationTime = System.currentTimeMillis();
        return fix;
    }

    private void onFix(Location location, boolean cached) {
        if (location == null) {
            return;
        }
        MtLocation fix = remember(location);
        for (Listener listener : listeners) {
            listener.onLocation(new MtLocation(fix), cached, sLastLocationTime);
        }
    }
}
