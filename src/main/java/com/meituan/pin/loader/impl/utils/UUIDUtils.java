/*
 * Resolves a UUID lazily and caches it in a static field for later calls.
 */
package com.meituan.pin.loader.impl.utils;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.uuid.GetUUID;

@Keep
public class UUIDUtils {

    public static String sUuid = "";

    @Keep
    public static String getUUID(Context context) {
        // Tries the self cache first, then BaseConfig.uuid; an empty result is retried on the next
        // call, and null becomes "".
        if (TextUtils.isEmpty(sUuid)) {
            sUuid = GetUUID.getInstance().loadUUIDFromSelfCache(context);
        }
        if (TextUtils.isEmpty(sUuid)) {
            sUuid = com.meituan.android.base.BaseConfig.uuid;
        }
        return TextUtils.isEmpty(sUuid) ? "" : sUuid;
    }
}
