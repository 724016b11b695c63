package com.meituan.android.cipstorage;

/** Told of the changes to a CIPStorageCenter channel it is registered with. */
public interface ak {
    /** Every value of the channel was removed. */
    void onAllRemoved(String channel, v params);

    /** The value of key was set or removed. */
    void onStorageChanged(String channel, v params, String key);
}
