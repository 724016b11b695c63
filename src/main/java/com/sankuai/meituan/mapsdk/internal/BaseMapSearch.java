/*
 * Fixes the product name used in request headers and, once the superclass has initialized
 * SearchConfig, logs a release tag with the configured base URL on each construction.
 */
package com.sankuai.meituan.mapsdk.internal;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sankuai.meituan.mapfoundation.logcenter.LogCenter;

public abstract class BaseMapSearch extends BaseApiClient {
    public BaseMapSearch(@NonNull Context context) {
        super(context);

        StringBuilder info = new StringBuilder();
        info.append("MTMapSearch")
                .append(" ")
                .append("release".toUpperCase())
                .append(", ")
                .append("baseUrl: ")
                .append(SearchConfig.getBaseUrl());
        LogCenter.log(info.toString());
    }

    @Override
    public final String getProduct() {
        return "meituan";
    }
}
