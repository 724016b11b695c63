/*
 * Wraps an original location and its loader config in mock loader objects, with one path for map
 * locations and one for MSI location results; each call builds a fresh wrapper rather than reusing
 * one.
 */
package com.meituan.mmp.dev.automator.mocklocation;

import android.support.annotation.NonNull;

import com.meituan.mmp.lib.devtools.automator.IMockLocationLoaderCreator;
import com.meituan.mmp.lib.map.MapLocation;
import com.meituan.msi.location.LocationResult;
import com.meituan.msi.provider.LocationLoaderConfig;

public class MockLocationLoaderCreator implements IMockLocationLoaderCreator {

    @Override
    @NonNull
    public MapLocation mockMapLocation(@NonNull MapLocation originLocation, @NonNull LocationLoaderConfig config) {
        // The returned mock loader stands in for the map location that callers would otherwise
        // use.
        return new MockMapLocationLoader(originLocation, config);
    }

    @Override
    @NonNull
    public LocationResult mockMsiLocation(@NonNull LocationResult originLocation, @NonNull LocationLoaderConfig config) {
        return new MockMsiLocationLoader(originLocation, config);
    }

}
