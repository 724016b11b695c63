package com.sankuai.meituan.location.api;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.cache.LocationCacheProxy;
import com.meituan.android.common.locate.util.LocationUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The process's entry to the location service. Requests are served by the platform's gps and
 * network providers; each listener hears its fixes on the looper it named, as MTLocation in WGS84,
 * or a failure status when the app may not locate, no provider is on, or no fix came in time.
 * Every fix also goes to the location cache (LocationCacheProxy) that cached reads answer from.
 */
public class MTLocationManager {

    /** A remembered platform fix younger than this is handed out at once when a request starts. */
    private static final long MAX_LAST_KNOWN_AGE_MS = 2 * 60 * 1000L;

    private static volatile MTLocationManager sInstance;

    private final Map<MTLocationListener, Registration> registrations = new ConcurrentHashMap<>();

    private MTLocationManager() {
    }

    public static MTLocationManager instance() {
        if (sInstance == null) {
            synchronized (MTLocationManager.class) {
                if (sInstance == null) {
                    sInstance = new MTLocationManager();
                }
            }
        }
        return sInstance;
    }

    private static Context context() {
        Context app = com.meituan.android.singleton.a.a();
        return app == null ? null : app.getApplicationContext();
    }

    private static boolean hasPermission(Context context) {
        return context != null
                && (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /** Updates until removeMTLocationUpdates, on looper (the main looper when null). */
    public void requestMTLocationUpdates(MTLocationRequest request, MTLocationListener listener, Looper looper) {
        start(request, listener, looper, false);
    }

    /** One fix (or one failure), then the listener is removed. */
    public void requestSingleMTLocationUpdate(MTLocationRequest request, MTLocationListener listener, Looper looper) {
        start(request, listener, looper, true);
    }

    public void removeMTLocationUpdates(MTLocationListener listener) {
        if (listener == null) {
            return;
        }
        Registration registration = registrations.remove(listener);
        if (registration != null) {
            registration.stop();
        }
    }

    @SuppressLint("MissingPermission")
    private void start(MTLocationRequest request, MTLocationListener listener, Looper looper, boolean single) {
        if (listener == null) {
            return;
        }
        removeMTLocationUpdates(listener);
        Registration registration = new Registration(request == null ? new MTLocationRequest("") : request,
                listener, new Handler(looper == null ? Looper.getMainLooper() : looper), single);
        Context context = context();
        LocationManager manager = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !hasPermission(context)) {
            registration.fail(MTLocation.LocationStatus.EXCEPTION);
            return;
        }
        registrations.put(listener, registration);
        registration.manager = manager;
        Location freshest = null;
        boolean any = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (freshest == null || known.getTime() > freshest.getTime())) {
                    freshest = known;
                }
                manager.requestLocationUpdates(provider, registration.request.getMinTimeInterval(),
                        registration.request.getMinDistanceInterval(), registration.platformListener, registration.handler.getLooper());
                any = true;
            } catch (RuntimeException e) {
                // A provider the device lacks, or a permission revoked meanwhile.
            }
        }
        if (!any) {
            registrations.remove(listener);
            registration.stop();
            registration.fail(MTLocation.LocationStatus.EXCEPTION);
            return;
        }
        if (freshest != null && System.currentTimeMillis() - freshest.getTime() <= MAX_LAST_KNOWN_AGE_MS) {
            final Location last = freshest;
            registration.handler.post(new Runnable() {
                @Override
                public void run() {
                    registration.deliver(last);
                }
            });
        }
        registration.armTimeout();
    }

    private void finished(Registration registration) {
        registrations.remove(registration.listener, registration);
        registration.stop();
    }

    /**
     * The point in the other coordinate system: to WGS84 from GCJ02, or to GCJ02 from WGS84.
     * Points outside China are the same in both.
     */
    public Coordinate coordinateConvert(double latitude, double longitude, MTLocation.CoordinateType to) {
        if (to == MTLocation.CoordinateType.GCJ02) {
            double[] d = gcjOffset(latitude, longitude);
            return new Coordinate(latitude + d[0], longitude + d[1], to);
        }
        // Inverse by one step of the forward offset, which is within a few decimetres.
        double[] d = gcjOffset(latitude, longitude);
        return new Coordinate(latitude - d[0], longitude - d[1], MTLocation.CoordinateType.WGS84);
    }

    /** The GCJ02 offset {dLat, dLng} at a WGS84 point; {0, 0} outside China. */
    private static double[] gcjOffset(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{0, 0};
        }
        final double a = 6378245.0;
        final double ee = 0.00669342162296594323;
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }

    /**
     * The location fingerprint (see LocationUtils) for the business named by token: the last one
     * made when useCache is set, else a new one.
     */
    public String locationFingerprint(String token, boolean useCache) {
        return useCache ? LocationUtils.getLocationFingerprintCache() : LocationUtils.getLocationFingerprint(0);
    }

    /** One listener's request: its platform listener, its looper, and whether a fix came yet. */
    private final class Registration {
        final MTLocationRequest request;
        final MTLocationListener listener;
        final Handler handler;
        final boolean single;
        LocationManager manager;
        volatile boolean gotFix;
        volatile boolean stopped;

        final LocationListener platformListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(location);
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

        private final Runnable timeoutCheck = new Runnable() {
            @Override
            public void run() {
                if (!stopped && !gotFix) {
                    if (single) {
                        finished(Registration.this);
                    }
                    listener.onMTLocationChanged(MTLocation.failure(MTLocation.LocationStatus.EXCEPTION));
                }
            }
        };

        Registration(MTLocationRequest request, MTLocationListener listener, Handler handler, boolean single) {
            this.request = request;
            this.listener = listener;
            this.handler = handler;
            this.single = single;
        }

        void armTimeout() {
            if (request.getTimeout() > 0) {
                handler.postDelayed(timeoutCheck, request.getTimeout());
            }
        }

        void deliver(Location location) {
            if (stopped || location == null) {
                return;
            }
            gotFix = true;
            MTLocation fix = new MTLocation(location);
            fix.setStatusCode(MTLocation.LocationStatus.SUCCESS);
            fix.setCoordinateType(MTLocation.CoordinateType.WGS84);
            MtLocation cached = new MtLocation(location, MtLocation.STATUS_SUCCESS);
            cached.setCoordinateType(MtLocation.COORDINATE_WGS84);
            LocationCacheProxy.getInstance().putCache(request.getToken(), cached);
            if (single) {
                finished(this);
            }
            listener.onMTLocationChanged(fix);
        }

        void fail(final MTLocation.LocationStatus status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMTLocationChanged(MTLocation.failure(status));
                }
            });
        }

        void stop() {
            stopped = true;
            handler.removeCallbacks(timeoutCheck);
            if (manager != null) {
                try {
                    manager.removeUpdates(platformListener);
                } catch (RuntimeException e) {
                    // Already gone with the provider.
                }
            }
        }
    }
}
