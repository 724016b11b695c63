package com.meituan.android.cipstorage;

/**
 * Where a storage item lives: DEFAULT in the files directory; an item made with cache true in
 * the cache directory, which the system may clear.
 */
public final class StorageItem {

    public static final StorageItem DEFAULT = new StorageItem(false);
    /** Cache files that belong to no signed-in user. */
    public static final StorageItem CONFIG_NON_USER_CACHE = new StorageItem(true);

    public final boolean cache;

    public StorageItem(boolean cache) {
        this.cache = cache;
    }
}
