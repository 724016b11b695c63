package com.meituan.android.common.horn.extra.uuid;

import android.content.Context;

/** Gives Horn the device's UUID, read from the UUID SDK's own cache (no network). */
public interface IUUIDService {
    String loadUUIDFromSelfCache(Context context);
}
