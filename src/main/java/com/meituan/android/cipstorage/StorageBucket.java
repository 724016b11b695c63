package com.meituan.android.cipstorage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A CIPS storage channel under the name older callers use: the same values as
 * CIPStorageCenter.instance for the channel, and its files placed by a StorageItem.
 */
public class StorageBucket extends CIPStorageCenter {

    private static final Map<String, StorageBucket> sBuckets = new ConcurrentHashMap<>();

    private final Context appContext;

    protected StorageBucket(Context context, String channel, int mode) {
        super(context, channel, mode);
        this.appContext = context;
    }

    public static StorageBucket getInstance(Context context, String channel, int mode) {
        StorageBucket bucket = sBuckets.get(channel);
        if (bucket == null) {
            synchronized (sBuckets) {
                bucket = sBuckets.get(channel);
                if (bucket == null) {
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    bucket = new StorageBucket(app, channel, mode);
                    sBuckets.put(channel, bucket);
                }
            }
        }
        return bucket;
    }

    public static StorageBucket open(Context context, String channel, int mode) {
        return getInstance(context, channel, mode);
    }

    /** The preferences file that holds the channel's values. */
    public SharedPreferences getSharedPreferences() {
        return appContext.getSharedPreferences(PREFS_PREFIX + channel, Context.MODE_PRIVATE);
    }

    public static File getFile(Context context, String channel, String name, StorageItem item) {
        return requestFilePath(context, channel, name, item != null && item.cache ? v.b : v.a);
    }

    public static File requestInternalDir(Context context, String channel, String name, StorageItem item) {
        return getFile(context, channel, name, item);
    }

    public static File requestExternalDir(Context context, String channel, String name, StorageItem item) {
        return requestExternalFilePath(context, channel, name, item != null && item.cache ? v.b : v.a);
    }
}
