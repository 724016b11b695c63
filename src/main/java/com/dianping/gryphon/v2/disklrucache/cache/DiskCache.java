package com.dianping.gryphon.v2.disklrucache.cache;

import java.io.File;

/**
 * A cache of files on disk, each under a key.
 */
public interface DiskCache {

    File get(String key);

    void put(String key, DiskWriter writer);

    void clear();

    /**
     * Writes one entry's content into the file it is given; false when it could not.
     */
    interface DiskWriter {
        boolean write(File file);
    }
}
