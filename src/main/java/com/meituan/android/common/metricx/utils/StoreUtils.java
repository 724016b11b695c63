package com.meituan.android.common.metricx.utils;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.v;

import java.io.File;

/** Where MetricX keeps its files: the "metricx" CIPS channel, and removal of other channels. */
public final class StoreUtils {

    private static final String CHANNEL = "metricx";

    private StoreUtils() {
    }

    /** The file (or folder) "name" of MetricX in the app's files directory. */
    public static File getFile(Context context, String name) {
        return CIPStorageCenter.requestFilePath(context, CHANNEL, name, v.a);
    }

    /** The file (or folder) "name" of MetricX in the app's cache directory. */
    public static File getCache(Context context, String name) {
        return CIPStorageCenter.requestFilePath(context, CHANNEL, name, v.b);
    }

    /**
     * Removes the values and files of a CIPS channel: through center when the caller holds it,
     * else through the channel opened by name. Returns whether the values were removed.
     */
    public static boolean removeCIPStorageObject(CIPStorageCenter center, Context context, String channel) {
        if (center == null) {
            if (context == null || channel == null) {
                return false;
            }
            center = CIPStorageCenter.instance(context, channel);
        }
        return center.removeChannelObject();
    }
}
