package com.meituan.android.mrn.common;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;

import java.io.File;

/**
 * MRN 的键值存储与缓存目录, 都在 CIP 的 "mrn_default" 频道下
 */
public class MRNCIPStorageCenter {

    public static final String CHANNEL = "mrn_default";

    public static CIPStorageCenter getMRNCIPStorageCenter(Context context) {
        return CIPStorageCenter.instance(context, CHANNEL);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getMRNCIPStorageCenter(context).getString(key, defaultValue);
    }

    public static boolean setString(Context context, String key, String value) {
        return getMRNCIPStorageCenter(context).setString(key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getMRNCIPStorageCenter(context).getBoolean(key, defaultValue);
    }

    public static boolean setBoolean(Context context, String key, boolean value) {
        return getMRNCIPStorageCenter(context).setBoolean(key, value);
    }

    public static boolean remove(Context context, String key) {
        return getMRNCIPStorageCenter(context).remove(key);
    }

    /**
     * The channel's cache folder, made if it is not there yet.
     */
    public static File getCacheDir(Context context) {
        File dir = CIPStorageCenter.requestFilePath(context, CHANNEL, "mrn_cache");
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
