/*
 * Supplies an MApiService2 for a given Android context.
 */
package com.meituan.android.mrn.network;

import android.content.Context;

import unnamed.MApiService2;

public interface IMApiServiceProvider {
    MApiService2 get(Context context);
}
