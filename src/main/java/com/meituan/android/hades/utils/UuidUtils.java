package com.meituan.android.hades.utils;

import android.content.Context;

import com.meituan.uuid.GetUUID;

/**
 * The device uuid that the Hades reports carry.
 */
public final class UuidUtils {

    private UuidUtils() {
    }

    /** The device uuid, or null with no context or before one is known. */
    public static String getUuid(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return GetUUID.getInstance().getSyncUUID(app, null);
    }
}
