/*
 * Instant strategy uses Normal's adopt and goodEnough rules, with gpsDistanceGap set to zero by
 * the no-argument constructor.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationLoaderFactory;

public class Instant extends Normal {
    public Instant() {
        super(LocationLoaderFactory.LoadStrategy.instant);
        super.gpsDistanceGap = 0.0F;
    }

    /**
     * Unlike the no-argument constructor, this one leaves gpsDistanceGap untouched; Accurate
     * builds on it.
     */
    public Instant(LocationLoaderFactory.LoadStrategy strategy) {
        super(strategy);
    }

}
