/*
 * Builds a LocationLoader for an activity from a required config, and must never return null.
 */
package com.meituan.msc.modules.api.map;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.msi.provider.LocationLoaderConfig;

public interface LocationLoaderFactory {
    @NonNull
    LocationLoader create(Activity activity, @NonNull LocationLoaderConfig locationLoaderConfig);
}
