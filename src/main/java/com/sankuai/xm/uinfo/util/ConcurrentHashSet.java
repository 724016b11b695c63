package com.sankuai.xm.uinfo.util;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Set that many threads may use at once, backed by a ConcurrentHashMap; its iterator never
 * throws ConcurrentModificationException. Null elements are not allowed.
 */
public class ConcurrentHashSet<E> extends AbstractSet<E> {

    private final ConcurrentHashMap<E, Boolean> mMap = new ConcurrentHashMap<>();

    @Override
    public boolean add(E e) {
        return mMap.put(e, Boolean.TRUE) == null;
    }

    @Override
    public boolean remove(Object o) {
        return mMap.remove(o) != null;
    }

    @Override
    public boolean contains(Object o) {
        return o != null && mMap.containsKey(o);
    }

    @Override
    public void clear() {
        mMap.clear();
    }

    @Override
    public int size() {
        return mMap.size();
    }

    @Override
    public Iterator<E> iterator() {
        return mMap.keySet().iterator();
    }
}
