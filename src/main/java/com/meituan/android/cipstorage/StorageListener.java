/*
 * Callbacks for a whole storage type being cleared or a single key changing.
 */
package com.meituan.android.cipstorage;

/**
 * 存储发生变化时的回调
 */
public interface StorageListener {
    void onAllRemoved(String type, StorageItem reason);

    void onStorageChanged(String key, StorageItem item, String reason);
}
