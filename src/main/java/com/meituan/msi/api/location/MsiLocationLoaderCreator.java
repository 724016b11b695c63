package com.meituan.msi.api.location;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.msi.provider.LocationLoaderConfig;

import unnamed.LocationLoader;

/**
 * Factory for loaders. Both arguments must be non-null, and an implementation must never return
 * null.
 */
public interface MsiLocationLoaderCreator {
    @NonNull
    LocationLoader createLoader(@NonNull Activity rootActivity, @NonNull LocationLoaderConfig config);
}
