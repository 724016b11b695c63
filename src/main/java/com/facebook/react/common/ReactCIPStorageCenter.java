/*
 * Gives the rest of the module access to the CIP storage channel named by CIP_DEFAULT. It provides
 * cache directories on internal and external storage, and string settings read and written through
 * the same channel.
 */
package com.facebook.react.common;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.Paladin;

import java.io.File;

import unnamed.StorageConstants;

/**
 * RN模块cip管理类
 */
public class ReactCIPStorageCenter {

    static {
        Paladin.record(7169371394347657018L);
    }

    /**
     * RN 默认使用的 CIP 存储频道名
     */
    public static final String CIP_DEFAULT = "rn_default";

    @Deprecated
    public static final String KEY_SERVER_HOST = "debug_http_host";

    /**
     * Asks the default channel for its "cache" directory and creates the directory and any missing
     * parents. A null path is returned unchanged, so callers must handle null.
     */
    public static File getCacheDir(Context context) {
        File f =
                CIPStorageCenter.requestFilePath(context, CIP_DEFAULT, "cache", StorageConstants.DEFAULT_CONFIG);
        if (f != null) {
            f.mkdirs();
        }
        return f;
    }

    /**
     * Does the same as getCacheDir, but asks for the external-storage path of the channel.
     */
    public static File getExternalCacheDir(Context context) {
        File f =
                CIPStorageCenter.requestExternalFilePath(
                        context, CIP_DEFAULT, "cache", StorageConstants.DEFAULT_CONFIG);
        if (f != null) {
            f.mkdirs();
        }
        return f;
    }

    public static String getString(Context context, String key, String defaultValue) {
        // A null context or a null or empty key returns defaultValue without touching storage.
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return getRNCIPStorageCenter(context).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        // The same guards as in getString apply here, so an invalid context or key silently drops
        // the write.
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        getRNCIPStorageCenter(context).setString(key, value);
    }

    /**
     * Both getString and setString go through this method, so they always read and write the same
     * channel.
     */
    public static CIPStorageCenter getRNCIPStorageCenter(Context context) {
        return CIPStorageCenter.instance(context, CIP_DEFAULT);
    }
}
