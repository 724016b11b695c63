package com.dianping.parrot.parrotlib.cache;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * The disk cache of API answers: a size-bounded LRU cache in one folder. The folder is opened on
 * first use, so making one does no I/O.
 */
public class a {

    private final File directory;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    private DiskLruCache cache;

    public a(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    private synchronized DiskLruCache cache() throws IOException {
        if (cache == null || cache.isClosed()) {
            cache = DiskLruCache.open(directory, appVersion, valueCount, maxSize);
        }
        return cache;
    }

    /** Closes the cache; a later use opens it again. */
    public synchronized void a() throws IOException {
        if (cache != null) {
            cache.close();
            cache = null;
        }
    }

    /** Removes the entry of key; true when there was one. */
    public synchronized boolean b(String key) throws IOException {
        return cache().remove(key);
    }
}
