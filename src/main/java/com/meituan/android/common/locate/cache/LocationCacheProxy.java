package com.meituan.android.common.locate.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MtLocation;

/**
 * The location SDK's cache of the latest fix: kept in memory for the process and stored in the
 * app's preferences, so that a new process can answer from the last fix before the device gives a
 * fresh one. Fixes come from the location API (putCache) and from MasterLocator; one fix is shared
 * by every business, and biz names only who reads.
 */
public class LocationCacheProxy {

    private static final String TAG = "LocationCacheProxy";
    private static final String PREFS = "mt_locate_cache";

    private static volatile LocationCacheProxy sInstance;

    private volatile Context context;
    private volatile MtLocation memCache;
    private final boolean hornEnabled = true;
    private final boolean permissionCheck = true;

    private LocationCacheProxy() {
    }

    public static LocationCacheProxy getInstance() {
        if (sInstance == null) {
            synchronized (LocationCacheProxy.class) {
                if (sInstance == null) {
                    sInstance = new LocationCacheProxy();
                }
            }
        }
        return sInstance;
    }

    /** Binds the cache to the app's storage and loads the stored fix into memory. */
    public static void init(Context context) {
        LocationCacheProxy proxy = getInstance();
        if (context != null) {
            proxy.context = context.getApplicationContext();
            proxy.updateMemCacheFromLocal(context);
        }
    }

    /** Whether the cache-first locator (rather than the privacy SDK's own) serves requests. */
    public boolean isHornEnabled() {
        return hornEnabled;
    }

    /** Whether cached fixes are handed out only after a location permission check. */
    public boolean isPermissionCheck() {
        return permissionCheck;
    }

    /** Takes a new fix as the latest, in memory and in storage. */
    public void putCache(String biz, MtLocation location) {
        if (location == null) {
            return;
        }
        memCache = new MtLocation(location);
        store(memCache);
    }

    /** The latest fix in memory (adopting a newer one MasterLocator got), or null. */
    public MtLocation getMemCache(String biz) {
        MtLocation located = MasterLocator.getLastLocation();
        MtLocation current = memCache;
        if (located != null && (current == null || located.getTime() > current.getTime())) {
            putCache(biz, located);
            current = memCache;
        }
        return current == null ? null : new MtLocation(current);
    }

    public MtLocation getCache(String biz) {
        return getMemCache(biz);
    }

    /** The latest fix: from memory, else the stored one; null when there is none. */
    public MtLocation getLatestCache(Context context) {
        MtLocation location = getMemCache(null);
        if (location != null) {
            return location;
        }
        updateMemCacheFromLocal(context);
        return getMemCache(null);
    }

    /** Reloads memory from storage when storage holds a newer fix than memory. */
    public void updateMemCacheFromLocal(Context context) {
        MtLocation stored = load(context);
        MtLocation current = memCache;
        if (stored != null && (current == null || stored.getTime() > current.getTime())) {
            memCache = stored;
        }
    }

    public void clearMemCache() {
        memCache = null;
    }

    /**
     * Hands back the fix a cached read found, logging how the read went: when it started, when
     * the memory read ended, and when the reload from storage started, ended and was read again
     * (each in ms since the epoch, "-1" for a step not taken).
     */
    public MtLocation getLastCache(String biz, Context context, MtLocation location, String start, String memEnd,
                                   String reloadStart, String reloadEnd, String end) {
        Log.d(TAG, "cache read by " + biz + ": " + (location != null ? "hit" : "miss") + " start=" + start
                + " mem=" + memEnd + " reload=" + reloadStart + ".." + reloadEnd + " end=" + end);
        return location;
    }

    private SharedPreferences prefs(Context context) {
        Context c = context != null ? context.getApplicationContext() : this.context;
        if (c == null) {
            c = com.meituan.android.singleton.a.a();
        }
        return c == null ? null : c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void store(MtLocation location) {
        SharedPreferences prefs = prefs(null);
        if (prefs == null) {
            return;
        }
        prefs.edit()
                .putString("provider", location.getProvider())
                .putLong("lat", Double.doubleToRawLongBits(location.getLatitude()))
                .putLong("lng", Double.doubleToRawLongBits(location.getLongitude()))
                .putFloat("acc", location.getAccuracy())
                .putLong("alt", Double.doubleToRawLongBits(location.getAltitude()))
                .putFloat("speed", location.getSpeed())
                .putFloat("bearing", location.getBearing())
                .putLong("time", location.getTime())
                .putInt("coord", location.getCoordinateType())
                .apply();
    }

    private MtLocation load(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null || !prefs.contains("time")) {
            return null;
        }
        MtLocation location = new MtLocation(prefs.getString("provider", ""));
        location.setLatitude(Double.longBitsToDouble(prefs.getLong("lat", 0L)));
        location.setLongitude(Double.longBitsToDouble(prefs.getLong("lng", 0L)));
        location.setAccuracy(prefs.getFloat("acc", 0f));
        location.setAltitude(Double.longBitsToDouble(prefs.getLong("alt", 0L)));
        location.setSpeed(prefs.getFloat("speed", 0f));
        location.setBearing(prefs.getFloat("bearing", 0f));
        location.setTime(prefs.getLong("time", 0L));
        location.setCoordinateType(prefs.getInt("coord", MtLocation.COORDINATE_WGS84));
        return location;
    }
}
