package com.meituan.android.common.locate.loader;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;

/**
 * How a loader treats the fixes it gets: adopt says whether a fix is delivered, goodEnough whether
 * the loader may stop looking. A cached fix is young enough for cacheValid milliseconds (markValid
 * for a "mark" fix); a new fix closer than gpsDistanceGap metres to the last delivered one is not
 * delivered again.
 */
public abstract class BaseLocationStrategy {

    public final LocationLoaderFactory.LoadStrategy strategy;
    /** How long a cached "mark" fix stays usable. */
    public long markValid = 30 * 1000L;
    /** How long any other cached fix stays usable. */
    public long cacheValid = 5 * 60 * 1000L;
    /** Metres a fix must move from the last delivered one to be delivered again. */
    public float gpsDistanceGap = 10.0F;

    protected BaseLocationStrategy(LocationLoaderFactory.LoadStrategy strategy) {
        this.strategy = strategy;
    }

    public abstract boolean adopt(LocationInfo locationInfo);

    public abstract boolean goodEnough(LocationInfo locationInfo);
}
