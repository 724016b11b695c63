/*
 * Contract for replacing a real location with a mocked one, in both MapLocation and LocationResult
 * forms; each method takes the original and its loader config and must return non-null.
 */
package com.meituan.mmp.lib.devtools.automator;

import android.support.annotation.NonNull;

import com.meituan.mmp.lib.map.MapLocation;
import com.meituan.msi.location.LocationResult;
import com.meituan.msi.provider.LocationLoaderConfig;

public interface IMockLocationLoaderCreator {
    @NonNull
    MapLocation mockMapLocation(@NonNull MapLocation originLocation, @NonNull LocationLoaderConfig config);

    @NonNull
    LocationResult mockMsiLocation(@NonNull LocationResult originLocation, @NonNull LocationLoaderConfig config);
}
