/*
 * Refresh strategy rejects any cached location obtained before this strategy object was built, so
 * a cached result counts only if it is newer than the request. Fresh locations are always adopted,
 * and only a "mark" fix is good enough.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.loader.BaseLocationStrategy;

public class Refresh extends BaseLocationStrategy {
    /**
     * Wall-clock time of construction, compared with locationGotTime, so both must come from
     * System.currentTimeMillis.
     */
    private final long createTime;

    public Refresh() {
        super(LocationLoaderFactory.LoadStrategy.refresh);
        createTime = System.currentTimeMillis();
    }

    @Override
    public boolean adopt(LocationInfo locationInfo) {
        if (locationInfo.isCachedLocation) {
            return locationInfo.locationGotTime > createTime;
        } else {
            return true;
        }
    }

    @Override
    public boolean goodEnough(LocationInfo locationInfo) {
        return "mark".equals(locationInfo.location.getProvider());
    }
}
