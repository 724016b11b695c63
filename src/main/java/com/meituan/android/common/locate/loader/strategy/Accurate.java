/*
 * Accurate strategy keeps Instant's rules for accepting a location but prefers fixes whose
 * provider is "mars": it takes those at once and holds other fixes back until they age. Only a
 * "mars" fix counts as good enough to end the search.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;

public class Accurate extends Instant {

    public Accurate() {
        super(LocationLoaderFactory.LoadStrategy.accurate);
    }

    @Override
    public boolean adopt(LocationInfo locationInfo) {
        // A location must first pass the cache-age checks inherited through Instant from Normal,
        // and only then is the provider checked.
        if (super.adopt(locationInfo)) {
            if ("mars".equals(locationInfo.location.getProvider())) {
                return true;
            } else {
                // a location from another provider is only taken once it is older than 3 seconds
                return System.currentTimeMillis() - locationInfo.locationGotTime > 3000L;
            }
        }
        return false;
    }

    @Override
    public boolean goodEnough(LocationInfo locationInfo) {
        return null != locationInfo && null != locationInfo.location && "mars".equals(locationInfo.location.getProvider());

    }
}
