package com.dianping.imagemanager.image.cache;

/**
 * The buckets of the image caches. On disk each bucket has its own folder
 * (networkimage/&lt;name in lower case&gt;) and size limit, so that icons and home-page images are not
 * pushed out by the many ordinary pictures.
 */
public enum CacheBucket {
    DEFAULT(50 * 1024 * 1024),
    ICON(10 * 1024 * 1024),
    HOMEPAGE(20 * 1024 * 1024);

    /** Bytes the bucket's disk folder may hold before the least recently used files go. */
    public final long maxDiskSize;

    CacheBucket(long maxDiskSize) {
        this.maxDiskSize = maxDiskSize;
    }
}
