/*
 * Builds an MsiLocationLoader from an Activity and a non-null config; the result is nullable, so
 * callers must check it.
 */
package com.meituan.msi.location;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.msi.provider.LocationLoaderConfig;

public interface LocationLoader {

    /**
     * 创建自定义定位器
     *
     * @param activity
     * @param config
     */
    @Nullable
    MsiLocationLoader createLoader(Activity activity, @NonNull LocationLoaderConfig config);
}
