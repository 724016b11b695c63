package com.sankuai.merchant.enviroment.locate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import android.support.v4.app.LoaderManager;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocation;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.enviroment.service.LocationService;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LatLng2;

/**
 * 应用的定位服务（登记为 "location"）：向系统定位要一次位置，记住最近的位置与其地址，
 * 并把结果告诉登记的监听者。Also the LatLng2 that ServiceRegistry2 keeps under "location".
 */
public final class MasterLocationService extends LocationService implements LatLng2 {

    private static final String TAG = "MasterLocationService";

    private static volatile MasterLocationService instance;

    private final List<LocationService.LocationListener> listeners = new CopyOnWriteArrayList<>();

    private volatile Location lastLocation;
    private volatile Address lastAddress;

    public static MasterLocationService getInstance() {
        if (instance == null) {
            synchronized (MasterLocationService.class) {
                if (instance == null) {
                    instance = new MasterLocationService();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the freshest last-known fix at once, then asks the network provider (else GPS) for one
     * update. Without a location permission or provider, listeners get onLocationError.
     */
    public void startLocating(Context context) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !hasPermission(appContext)) {
            notifyError(null);
            return;
        }
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best != null) {
                onLocation(appContext, best);
            }
            String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER
                    : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
            if (provider == null) {
                if (best == null) {
                    notifyError(null);
                }
                return;
            }
            manager.requestSingleUpdate(provider, new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    onLocation(appContext, location);
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                    notifyError(lastLocation);
                }
            }, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            Log.w(TAG, "startLocating failed: " + e.getMessage());
            notifyError(lastLocation);
        }
    }

    private static boolean hasPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void onLocation(Context context, Location location) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        lastAddress = resolveAddress(context, location);
        MtLocation mtLocation = new MtLocation(location);
        for (LocationService.LocationListener listener : listeners) {
            listener.onLocationChanged(mtLocation);
        }
    }

    private void notifyError(Location location) {
        MtLocation mtLocation = location == null ? null : new MtLocation(location);
        for (LocationService.LocationListener listener : listeners) {
            listener.onLocationError(mtLocation);
        }
    }

    private static Address resolveAddress(Context context, Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (Exception e) {
            Log.w(TAG, "geocode failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    public boolean isAvailable() {
        return lastLocation != null;
    }

    @Override
    public String getCityName() {
        Address a = lastAddress;
        if (a == null) {
            return "";
        }
        return a.getLocality() != null ? a.getLocality() : nonNull(a.getAdminArea());
    }

    @Override
    public double getLatitude() {
        Location l = lastLocation;
        return l == null ? 0 : l.getLatitude();
    }

    @Override
    public double getLongitude() {
        Location l = lastLocation;
        return l == null ? 0 : l.getLongitude();
    }

    @Override
    public String getCountry() {
        Address a = lastAddress;
        return a == null ? "" : nonNull(a.getCountryName());
    }

    @Override
    public String getDistrict() {
        Address a = lastAddress;
        return a == null ? "" : nonNull(a.getSubLocality());
    }

    @Override
    public String getAddress() {
        Address a = lastAddress;
        return a == null || a.getMaxAddressLineIndex() < 0 ? "" : nonNull(a.getAddressLine(0));
    }

    @Override
    public void registerListener(LocationService.LocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The listener hears the first fix or failure after the call and is then dropped. refresh,
     * accurate and timer always locate again; the other strategies take the last fix when there is
     * one. This service locates through the system rather than through loaders, so loaderManager
     * and loaderId go unused.
     */
    @Override
    public void requestLocation(LoaderManager loaderManager, final LocationService.LocationListener listener, int loaderId, LocationLoaderFactory.LoadStrategy strategy) {
        if (listener == null) {
            return;
        }
        Location last = lastLocation;
        boolean locateAgain = strategy == LocationLoaderFactory.LoadStrategy.refresh
                || strategy == LocationLoaderFactory.LoadStrategy.accurate
                || strategy == LocationLoaderFactory.LoadStrategy.timer;
        if (!locateAgain && last != null) {
            listener.onLocationChanged(new MtLocation(last));
            return;
        }
        Context context = EnvironmentManager.getContext();
        if (context == null) {
            listener.onLocationError(last == null ? null : new MtLocation(last));
            return;
        }
        listeners.add(new LocationService.LocationListener() {
            @Override
            public void onLocationChanged(MtLocation mtLocation) {
                listeners.remove(this);
                listener.onLocationChanged(mtLocation);
            }

            @Override
            public void onLocationError(MtLocation mtLocation) {
                listeners.remove(this);
                listener.onLocationError(mtLocation);
            }
        });
        startLocating(context);
    }

    @Override
    public float getAccuracy() {
        Location l = lastLocation;
        return l == null ? 0 : l.getAccuracy();
    }

    @Override
    public boolean isGpsOn() {
        Context context = EnvironmentManager.getContext();
        LocationManager manager = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** One fresh fix, as requestLocation with the refresh strategy. */
    @Override
    public void requestLocation(final LatLng2.LocationListener listener) {
        requestLocation(null, new LocationService.LocationListener() {
            @Override
            public void onLocationChanged(MtLocation mtLocation) {
                listener.onLocated(mtLocation);
            }

            @Override
            public void onLocationError(MtLocation mtLocation) {
                listener.onLocateFailed(mtLocation);
            }
        }, 0, LocationLoaderFactory.LoadStrategy.refresh);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
