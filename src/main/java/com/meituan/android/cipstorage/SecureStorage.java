package com.meituan.android.cipstorage;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A CIPS storage channel under the name the passport screens use: the same values as n.a and
 * CIPStorageCenter.instance for the channel.
 */
public class SecureStorage extends n {

    private static final Map<String, SecureStorage> sChannels = new ConcurrentHashMap<>();

    protected SecureStorage(Context context, String channel, int mode) {
        super(context, channel, mode);
    }

    public static SecureStorage getInstance(Context context, String channel, int mode) {
        SecureStorage storage = sChannels.get(channel);
        if (storage == null) {
            synchronized (sChannels) {
                storage = sChannels.get(channel);
                if (storage == null) {
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    storage = new SecureStorage(app, channel, mode);
                    sChannels.put(channel, storage);
                }
            }
        }
        return storage;
    }

    public boolean putString(String key, String value) {
        return setString(key, value);
    }
}
