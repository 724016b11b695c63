/*
 * Resolves location-related placeholder keys to numbers for data prefetching, acting as a
 * ParamSource. getValue sends each key to a getter: "location.*" tries a fresh fix and falls back
 * to the last known fix, "actual_location.*" and "last_location.*" each use one source,
 * "selected_city.*" reads the city controller, and an "integer_" prefix turns a value into a long
 * scaled by one million. getCachedValue serves "cache_first_location.*", preferring a cached fix
 * younger than a validity window. Once a fresh or last-known lookup finishes, the two volatile
 * flags make later calls reuse its result. A fresh lookup blocks the calling thread for up to 15
 * or 30 seconds, so getValue can block too.
 */
package com.meituan.msc.modules.engine.dataprefetch;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.lib.interfaces.prefetch.PrefetchURLConfig;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msi.api.location.MsiLocation;
import com.meituan.msi.provider.LocationLoaderConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.location.api.MTLocation;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ILocationLoader;
import unnamed.LocationCallback;
import unnamed.LocationListener3;
import unnamed.LocationUtils2;
import unnamed.LogUtil3;
import unnamed.Logger11;
import unnamed.ParamSource;

public class LocationDataPrefetcher extends ParamSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(4159254081920883713L);
    }

    /**
     * Starts as a default LocationConfig and is replaced only by a non-null constructor argument,
     * so the getters read its fields without a null check.
     */
    public DataPrefetchConfig.LocationConfig locationConfig;

    /**
     * Set once the last-known lookup has run, even if it found nothing; volatile so a write on one
     * thread is seen by readers on another.
     */
    public volatile boolean lastLocationLoaded;
    /**
     * Set after a fresh-fix wait ends, whether by a result, a status change or the timeout; stays
     * false when the permission check fails or no loader is created, so the next getter call tries
     * again.
     */
    public volatile boolean actualLocationLoaded;

    /**
     * Both stay null when the matching lookup found nothing; the getters then return null for the
     * key.
     */
    public MsiLocation lastLocation;
    public MsiLocation actualLocation;
    public AppEngine engine;
    /**
     * Holds the listener strongly while requestLocation receives only a WeakReference to it, so
     * the listener is not garbage-collected before it fires.
     */
    private LocationListener3 actualLocationListener;

    /**
     * hasKey accepts each entry both as written and with an integer_ prefix, so 28 keys in all;
     * getValue serves all but the cache_first_location entries, which only getCachedValue handles.
     */
    public static String[] keys = new String[]{
            "location.longitude",
            "location.latitude",
            "location.accuracy",
            "actual_location.longitude",
            "actual_location.latitude",
            "actual_location.accuracy",
            "last_location.longitude",
            "last_location.latitude",
            "last_location.accuracy",
            "cache_first_location.longitude",
            "cache_first_location.latitude",
            "cache_first_location.accuracy",
            "selected_city.longitude",
            "selected_city.latitude"
    };

    @Override
    public boolean hasKey(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 585722)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 585722);
        }
        // Matching is exact: "integer_location.latitude" passes the second test, while
        // "integer_integer_location.latitude" or a key with extra spaces matches nothing.
        for (String str : keys) {
            if (TextUtils.equals(str, key) || TextUtils.equals("integer_" + str, key)) {
                return true;
            }
        }
        return false;
    }

    public LocationDataPrefetcher(DataPrefetchConfig.LocationConfig locationConfig, AppEngine engine) {
        Object[] objArr = {locationConfig, engine};
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9192578)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9192578);
            return;
        }
        // The default is set before the null check so a null argument still leaves a usable
        // LocationConfig.
        this.locationConfig = new DataPrefetchConfig.LocationConfig();
        this.lastLocationLoaded = false;
        this.actualLocationLoaded = false;

        if (locationConfig != null) {
            this.locationConfig = locationConfig;
        }
        this.engine = engine;
    }

    private void fetchActualLocation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11601930)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11601930);
            return;
        }
        // After a finished attempt the stored actualLocation, possibly null, is reused with no new
        // request.
        if (actualLocationLoaded) {
            return;
        }

        // Falls back to the wgs84 coordinate type when the configured type is null or empty; the
        // last-location lookups pass locationConfig.type unchanged, without this default.
        String type = locationConfig.type != null && !locationConfig.type.isEmpty()
                ? locationConfig.type
                : "wgs84";
        // Without permission the method returns before setting actualLocationLoaded, so a later
        // getter repeats the check and can fetch once permission is granted.
        if (!LocationUtils2.checkLocatePermission(MSCEnvHelper.getContext(),
                locationConfig.sceneToken)) {
            Logger11.log("MSCDynamicDataPrefetch", "auth denied before request location");
            return;
        }

        // listener based request, waits at most 15 seconds
        if (engine.useLocationListener) {
            // Listener path: a count of one lets the calling thread block until the first location
            // or status callback; a status change releases the wait without setting
            // actualLocation.
            final CountDownLatch latch = new CountDownLatch(1);
            final LocationListener3 listener = new LocationListener3() {
                @Override
                public void onLocationChanged(MsiLocation msiLocation) {
                    actualLocation = msiLocation;
                    latch.countDown();
                }

                @Override
                public void onLocationStatusChanged(MTLocation.LocationStatus locationStatus) {
                    latch.countDown();
                }

            };
            actualLocationListener = listener;
            WeakReference locationListener = new WeakReference<>(listener);
            LocationUtils2.requestLocation(locationConfig.sceneToken, type, locationListener);
            try {
                // The boolean result of await is ignored, so a 15-second timeout is handled like
                // an answer: actualLocation keeps whatever it held, usually null, and no retry
                // follows.
                latch.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restoring the interrupt flag lets callers further up still see the interruption;
                // the attempt is still marked loaded below.
                Thread.currentThread().interrupt();
                Logger11.log("MSCDynamicDataPrefetch", "getLocation timeout");
                LogUtil3.logInfo("DataPrefetchGetActualLocation");
            }
            actualLocationLoaded = true;
        } else {
            // Loader path: builds a loader for the top activity with the normal load strategy and
            // the configured scene token.
            LocationLoaderConfig config = new LocationLoaderConfig();
            config.sceneToken = locationConfig.sceneToken;
            config.loadStrategy = LocationLoaderConfig.LoadStrategy.normal;
            if (engine == null) return;

            final Activity topActivity = engine.getActivityTracker().getTopActivity();
            ILocationLoader locationLoader = MSCEnvHelper.getILocationLoaderProvider()
                    .createLocationLoader(topActivity, config);

            // A null loader ends the attempt without marking it loaded, so the next getter tries
            // again.
            if (locationLoader == null) {
                Logger11.log("MSCDynamicDataPrefetch", "location failed, locationLoader is null");
                return;
            }
            LogUtil3.logDebug("DataPrefetchGetActualLocation");

            final CountDownLatch latch = new CountDownLatch(1);
            Logger11.log("MSCDynamicDataPrefetch",
                    "startLocation type: " + type + " sceneToken: " + config.sceneToken);
            // Result code 0 means success, and a successful result with a null location leaves
            // actualLocation unchanged; on any other code the permission is checked again so a
            // denial is logged as such instead of with the loader's message.
            locationLoader.onResult(new LocationCallback() {
                @Override
                public void onLocation(int i, MsiLocation msiLocation, String s) {
                    LogUtil3.logInfo("DataPrefetchGetActualLocation");
                    // The loader is completed as soon as any result arrives, whatever its code.
                    locationLoader.onComplete();
                    if (i == 0) {
                        if (msiLocation != null) {
                            actualLocation = msiLocation;
                        }
                    } else {
                        if (!LocationUtils2.checkLocatePermission(MSCEnvHelper.getContext(), locationConfig.sceneToken)) {
                            s = "auth denied after request location";
                        }
                        Logger11.log("MSCDynamicDataPrefetch", s);
                    }
                    latch.countDown();
                }
            }, type);
            try {
                // The loader path waits up to 30 seconds, twice as long as the listener path.
                latch.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                Logger11.log("MSCDynamicDataPrefetch", "getLocation timeout");
                LogUtil3.logInfo("DataPrefetchGetActualLocation");
            }
            // A count still above zero means no callback arrived before the wait ended, so the
            // loader is completed here; when the callback ran, it has already called onComplete.
            if (latch.getCount() > 0) {
                locationLoader.onComplete();
            }
            actualLocationLoaded = true;
        }
    }

    private Long getIntegerValue(@NonNull String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 213171)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 213171);
        }
        // Removes the prefix, resolves the plain key, then scales by one million and truncates
        // toward zero with the long cast: a longitude of 121.5 becomes 121500000 and an accuracy
        // of 12.5 becomes 12500000. A cache_first_location key resolves to null here because
        // getValue does not handle it.
        Object value = getValue(key.replace("integer_", ""));
        // Null when the source has no value, such as when no location could be obtained.
        if (value == null) {
            return null;
        }
        // value scaled by one million and truncated
        return (long) (((Number) value).doubleValue() * 1e6);
    }


    private void loadLastLocation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12110707)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12110707);
            return;
        }
        // The lookup runs at most once per instance; a null result is kept and not retried.
        if (lastLocationLoaded) {
            return;
        }
        LogUtil3.logDebug("DataPrefetchGetLastLocation");
        MsiLocation location = LocationUtils2.getLastLocation(locationConfig.sceneToken,
                locationConfig.type);
        if (location != null) {
            lastLocation = location;
        }
        lastLocationLoaded = true;
        LogUtil3.logInfo("DataPrefetchGetLastLocation");
    }

    private Double getLocationLatitude() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10235996)) {
            return (Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10235996);
        }
        // Tries a fresh fix first, which may block; the last known fix supplies the value only
        // when the fresh fix yields nothing.
        fetchActualLocation();
        if (actualLocation == null) {
            loadLastLocation();
            return lastLocation == null ? null : lastLocation.latitude;
        }
        return actualLocation.latitude;
    }

    private Double getCachedLatitude(PrefetchURLConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9711708)) {
            return (Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9711708);
        }
        // try get from cache
        MsiLocation firstLocation =
                LocationUtils2.getLastLocation(locationConfig.sceneToken,
                        locationConfig.type);
        // Calls getLastLocation on every call instead of using the lastLocation field, so the age
        // check sees the newest cached fix; with no cached fix the fresh fix decides.
        if (firstLocation == null) {
            // try actual location
            return getActualLatitude();
        }
        // The per-URL validity window overrides locationConfig's; if both are null it becomes -1,
        // which means a cached fix never expires.
        Long cacheLocationValidTime = config.cacheLocationValidTime == null ?
                locationConfig.cacheLocationValidTime :
                config.cacheLocationValidTime;
        cacheLocationValidTime = cacheLocationValidTime == null ? -1 : cacheLocationValidTime;
        long now = System.currentTimeMillis();
        // Age in milliseconds against the window: with a window of 60000, a fix taken 30000 ms ago
        // is returned, while one taken 90000 ms ago falls through to a fresh fix; a window of 0
        // sends every call to the fresh fix.
        if (now - firstLocation.time < cacheLocationValidTime
                || cacheLocationValidTime == -1) {
            return firstLocation.latitude;
        }
        // try actual location
        return getActualLatitude();
    }

    private Double getLocationLongitude() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11227582)) {
            return (Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11227582);
        }
        // Same fresh-then-last fallback as getLocationLatitude.
        fetchActualLocation();
        if (actualLocation == null) {
            loadLastLocation();
            return lastLocation == null ? null : lastLocation.longitude;
        }
        return actualLocation.longitude;
    }

    private Double getCachedLongitude(PrefetchURLConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4752730)) {
            return (Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4752730);
        }
        // try get from cache
        MsiLocation firstLocation =
                LocationUtils2.getLastLocation(locationConfig.sceneToken,
                        locationConfig.type);
        if (firstLocation == null) {
            // try actual location
            return getActualLongitude();
        }
        // Same window choice and age rule as getCachedLatitude.
        Long cacheLocationValidTime = config.cacheLocationValidTime == null ?
                locationConfig.cacheLocationValidTime :
                config.cacheLocationValidTime;
        cacheLocationValidTime = cacheLocationValidTime == null ? -1 : cacheLocationValidTime;
        long now = System.currentTimeMillis();
        if (now - firstLocation.time < cacheLocationValidTime
                || cacheLocationValidTime == -1) {
            return firstLocation.longitude;
        }
        // try actual location
        return getActualLongitude();
    }

    private Float getLocationAccuracy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13012251)) {
            return (Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13012251);
        }
        // Same fresh-then-last fallback as getLocationLatitude.
        fetchActualLocation();
        if (actualLocation == null) {
            loadLastLocation();
            return lastLocation == null ? null : lastLocation.accuracy;
        }
        return actualLocation.accuracy;
    }

    private Float getCachedAccuracy(PrefetchURLConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11658360)) {
            return (Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11658360);
        }
        // try get from cache
        MsiLocation firstLocation =
                LocationUtils2.getLastLocation(locationConfig.sceneToken,
                        locationConfig.type);
        if (firstLocation == null) {
            // try actual location
            return getActualAccuracy();
        }
        // Same window choice and age rule as getCachedLatitude.
        Long cacheLocationValidTime = config.cacheLocationValidTime == null ?
                locationConfig.cacheLocationValidTime :
                config.cacheLocationValidTime;
        cacheLocationValidTime = cacheLocationValidTime == null ? -1 : cacheLocationValidTime;
        long now = System.currentTimeMillis();
        if (now - firstLocation.time < cacheLocationValidTime
                || cacheLocationValidTime == -1) {
            return firstLocation.accuracy;
        }
        // try actual location
        return getActualAccuracy();
    }

    private Double getActualLongitude() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2716810)) {
            return (Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2716810);
        }
        // Fresh fix only, with no last-known fallback; null when permission was denied, the fetch
        // failed or the wait timed out.
        fetchActualLocation();
        return actualLocation == null ? null : actualLocation.longitude;
    }

    private Double getActualLatitude() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1118414)) {
            return (Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1118414);
        }
        fetchActualLocation();
        return actualLocation == null ? null : actualLocation.latitude;
    }

    private Float getActualAccuracy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11773039)) {
            return (Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11773039);
        }
        fetchActualLocation();
        return actualLocation == null ? null : actualLocation.accuracy;
    }

    private Double getLastLongitude() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2148074)) {
            return (Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2148074);
        }
        // Last known fix only; never starts a fresh location request.
        loadLastLocation();
        return lastLocation == null ? null : lastLocation.longitude;
    }

    private Double getLastLatitude() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15053481)) {
            return (Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15053481);
        }
        loadLastLocation();
        return lastLocation == null ? null : lastLocation.latitude;
    }

    private Float getLastAccuracy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15435488)) {
            return (Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15435488);
        }
        loadLastLocation();
        return lastLocation == null ? null : lastLocation.accuracy;
    }

    private Double getSelectedCityLongitude() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15638785)) {
            return (Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15638785);
        }
        // Reads the city controller on every call, with no location request or stored result here.
        return MSCEnvHelper.getCityController().getLongitude();
    }

    private Double getSelectedCityLatitude() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6647508)) {
            return (Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6647508);
        }
        return MSCEnvHelper.getCityController().getLatitude();
    }

    @Override
    public Object getValue(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2598047)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2598047);
        }
        // The integer_ branch comes first so the scaled value re-enters getValue with the plain
        // key; a null key skips it and ends at the final return null.
        if (key != null && key.startsWith("integer_")) {
            return getIntegerValue(key);
        }
        if (TextUtils.equals(key, "location.longitude")) {
            return getLocationLongitude();
        } else if (TextUtils.equals(key, "location.latitude")) {
            return getLocationLatitude();
        } else if (TextUtils.equals(key, "location.accuracy")) {
            return getLocationAccuracy();
        } else if (TextUtils.equals(key, "actual_location.longitude")) {
            return getActualLongitude();
        } else if (TextUtils.equals(key, "actual_location.latitude")) {
            return getActualLatitude();
        } else if (TextUtils.equals(key, "actual_location.accuracy")) {
            return getActualAccuracy();
        } else if (TextUtils.equals(key, "last_location.longitude")) {
            return getLastLongitude();
        } else if (TextUtils.equals(key, "last_location.latitude")) {
            return getLastLatitude();
        } else if (TextUtils.equals(key, "last_location.accuracy")) {
            return getLastAccuracy();
        } else if (TextUtils.equals(key, "selected_city.longitude")) {
            return getSelectedCityLongitude();
        } else if (TextUtils.equals(key, "selected_city.latitude")) {
            return getSelectedCityLatitude();
        }
        // Unknown keys, including the cache_first_location ones, return null.
        return null;
    }

    @Override
    public Object getCachedValue(String key, PrefetchURLConfig config) {
        Object[] objArr = {key, config};
        ChangeQuickRedirect changeQuickRedirect = LocationDataPrefetcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13981672)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13981672);
        }
        // Serves only the three cache_first_location keys; any other key, integer_ forms included,
        // returns null.
        if (TextUtils.equals(key, "cache_first_location.longitude")) {
            return getCachedLongitude(config);
        } else if (TextUtils.equals(key, "cache_first_location.latitude")) {
            return getCachedLatitude(config);
        } else if (TextUtils.equals(key, "cache_first_location.accuracy")) {
            return getCachedAccuracy(config);
        }
        return null;
    }
}
