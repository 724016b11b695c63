package com.meituan.android.privacy.locate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.Loader;
import android.util.Log;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.cache.LocationCacheProxy;

/**
 * The privacy-guarded way to location loaders: a business asks under its privacy token, for one
 * page, through one MasterLocator. The wrapper is only handed out while the app holds a location
 * permission; otherwise f() answers null and says why under the "Privacy-locate" log tag.
 */
public class f {

    private static final String TAG = "Privacy-locate";

    private static volatile f sCacheReader;

    private final String token;
    private final LocationLoaderFactoryImpl factory;

    private f(String token, MasterLocator locator) {
        this.token = token;
        this.factory = new LocationLoaderFactoryImpl(locator);
    }

    /** The wrapper for the page and token, or null when there is no locator or no permission. */
    public static f f(Activity activity, String token, MasterLocator locator) {
        if (locator == null) {
            Log.w(TAG, "no master locator, token=" + token);
            return null;
        }
        if (!locator.hasPermission()) {
            Log.w(TAG, "location permission not granted, token=" + token);
            return null;
        }
        return new f(token, locator);
    }

    /** The wrapper that reads the location cache; it belongs to no page and no locator. */
    public static f a() {
        if (sCacheReader == null) {
            synchronized (f.class) {
                if (sCacheReader == null) {
                    sCacheReader = new f(null, null);
                }
            }
        }
        return sCacheReader;
    }

    /**
     * The latest cached fix, read under the business token; null when there is none, or when the
     * cache is guarded and the app holds no location permission.
     */
    public MtLocation a(String token) {
        LocationCacheProxy proxy = LocationCacheProxy.getInstance();
        Context context = com.meituan.android.singleton.a.a();
        if (proxy.isPermissionCheck() && !hasPermission(context)) {
            Log.w(TAG, "location permission not granted, token=" + token);
            return null;
        }
        MtLocation location = proxy.getCache(token);
        if (location == null && context != null) {
            location = proxy.getLatestCache(context);
        }
        return location;
    }

    private static boolean hasPermission(Context context) {
        return context != null
                && (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /** A loader judging fixes by the strategy, with no options. */
    public Loader<MtLocation> a(Context context, LocationLoaderFactory.LoadStrategy strategy) {
        return factory.createLocationLoader(context, strategy);
    }

    /** A loader judging fixes by the strategy, with the options of config. */
    public Loader<MtLocation> b(Context context, LocationLoaderFactory.LoadStrategy strategy, LoadConfig config) {
        return factory.createLocationLoader(context, strategy, config);
    }
}
