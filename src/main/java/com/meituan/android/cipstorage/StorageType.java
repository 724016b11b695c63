package com.meituan.android.cipstorage;

/**
 * Where stored files lie: the app's files or cache directory, internal or on external storage.
 */
public enum StorageType {
    FILES,
    CACHE,
    EXTERNAL_FILES,
    EXTERNAL_CACHE
}
