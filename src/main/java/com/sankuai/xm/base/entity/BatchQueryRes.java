package com.sankuai.xm.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a query for several keys at once: the values found, and the keys nothing was found for.
 *
 * @param <V> the value type
 * @param <K> the key type
 */
public class BatchQueryRes<V, K> {

    private final List<V> mFound = new ArrayList<>();
    private final List<K> mNotFound = new ArrayList<>();

    public List<V> getFound() {
        return mFound;
    }

    public List<K> getNotFound() {
        return mNotFound;
    }

    public void addFound(V value) {
        mFound.add(value);
    }

    public void addNotFound(K key) {
        mNotFound.add(key);
    }
}
