package com.meituan.android.common.locate;

/**
 * One fix as a loader's strategy judges it: the location, whether it came from the cache rather
 * than a fresh reading, and when it was got (System.currentTimeMillis()).
 */
public class LocationInfo {

    public final MtLocation location;
    public final boolean isCachedLocation;
    public final long locationGotTime;

    public LocationInfo(MtLocation location, boolean isCachedLocation, long locationGotTime) {
        this.location = location;
        this.isCachedLocation = isCachedLocation;
        this.locationGotTime = locationGotTime;
    }
}
