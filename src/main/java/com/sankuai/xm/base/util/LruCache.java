package com.sankuai.xm.base.util;

/**
 * LRU cache of the xm SDK. It keeps the android.util.LruCache behaviour: maxSize counts entries
 * unless sizeOf is overridden, get moves an entry to the most recently used end, and put evicts
 * the least recently used entries once the size goes above maxSize.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
