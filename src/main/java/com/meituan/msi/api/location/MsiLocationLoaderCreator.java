/*
 * Factory contract for location loaders: from a root Activity and a LocationLoaderConfig, an
 * implementation must return a non-null MsiLocationLoader.
 */
package com.meituan.msi.api.location;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.msi.provider.LocationLoaderConfig;

import com.meituan.msi.location.MsiLocationLoader;

public interface MsiLocationLoaderCreator {
    @NonNull
    MsiLocationLoader createLoader(@NonNull Activity rootActivity, @NonNull LocationLoaderConfig config);
}
