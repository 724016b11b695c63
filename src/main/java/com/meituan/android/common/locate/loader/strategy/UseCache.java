/*
 * UseCache strategy uses Normal's adoption rules, but any cached location, not only a "mark" fix,
 * is good enough to finish.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;

public class UseCache extends Normal {

    public UseCache() {
        super(LocationLoaderFactory.LoadStrategy.useCache);
    }

    @Override
    public boolean goodEnough(LocationInfo locationInfo) {
        return super.goodEnough(locationInfo) || locationInfo.isCachedLocation;
    }
}
