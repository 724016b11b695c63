package com.meituan.android.cipstorage;

/**
 * Where CIPStorageCenter puts a channel's files: a (the default) in the files directory, b in the
 * cache directory, which the system may clear. Callers name their configs through
 * unnamed.StorageConstants.
 */
public class v {

    public static final v a = new v(false);
    public static final v b = new v(true);

    public final boolean cache;

    public v(boolean cache) {
        this.cache = cache;
    }
}
