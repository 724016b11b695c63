/*
 * Default strategy: a fresh, non-cached location is always adopted. A cached one is adopted only
 * while it is younger than markValid if its provider is "mark", or younger than cacheValid
 * otherwise. Only a "mark" fix is good enough.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.loader.BaseLocationStrategy;

public class Normal extends BaseLocationStrategy {

    public Normal() {
        super(LocationLoaderFactory.LoadStrategy.normal);
    }

    public Normal(LocationLoaderFactory.LoadStrategy strategy) {
        super(strategy);
    }

    @Override
    public boolean adopt(LocationInfo locationInfo) {
        // Example: a cached "mark" fix got 2000 ms ago passes only if markValid is above 2000; the
        // same fix from another provider is tested against cacheValid instead.
        if (locationInfo.isCachedLocation) {
            return "mark".equals(locationInfo.location.getProvider()) ?
                    System.currentTimeMillis() - locationInfo.locationGotTime < markValid :
                    System.currentTimeMillis() - locationInfo.locationGotTime < cacheValid;
        } else {
            return true;
        }
    }

    @Override
    public boolean goodEnough(LocationInfo locationInfo) {
        return "mark".equals(locationInfo.location.getProvider());
    }
}
