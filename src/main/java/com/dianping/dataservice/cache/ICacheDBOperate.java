package com.dianping.dataservice.cache;

import com.dianping.dataservice.cache.impl.Cache;

/**
 * The store under a cache service: rows of key, bytes, store time and header text.
 */
public interface ICacheDBOperate {
    /** The store time of the row under key, or -1 when there is none. */
    long getTime(String key);

    /** The store time of the row at index in order of time, newest first, or -1. */
    long getTime(int index);

    /** Removes the rows stored before time; answers how many went. */
    int trimToTime(long time);

    boolean insert(String key, byte[] data, long time, String extra);

    /** Answers how many rows changed. */
    int update(String key, byte[] data, long time, String extra);

    Cache get(String key);

    boolean touch(String key, long time);

    boolean remove(String key);

    void clear();

    int count();
}
