package com.dianping.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * A HashMap capped at the size given to the constructor; mKeys tracks the keys added through put
 * and putAll, and eviction picks its victims from that list.
 */
public class LruHashMap<K, V> extends HashMap<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinkedList<K> mKeys;
    private int mSizeLimit;

    static {
        com.meituan.android.paladin.b.a("f67c1b187f7cc045e2f9077354f99d70");
    }

    public LruHashMap(int capacity) {
        super(capacity);
        Object[] objArr = {new Integer(capacity)};
        ChangeQuickRedirect changeQuickRedirect = LruHashMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "06a3d3a9d2116a9c17772026b9ac826f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "06a3d3a9d2116a9c17772026b9ac826f");
            return;
        }
        this.mKeys = new LinkedList<>();
        // The constructor argument serves both as the HashMap's initial capacity and as the entry
        // limit.
        this.mSizeLimit = capacity;
    }

    @Override // java.util.HashMap, java.util.Map
    public V put(K k, V v) {
        Object[] objArr = {k, v};
        ChangeQuickRedirect changeQuickRedirect = LruHashMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d090d6494246ee1e14e045b85509878f", 4611686018427387904L)) {
            return (V) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d090d6494246ee1e14e045b85509878f");
        }
        // At the limit one key is taken off the head of mKeys, which is the earliest appended
        // one, before the new key is added.
        if (this.mKeys.size() >= this.mSizeLimit) {
            super.remove(this.mKeys.removeFirst());
        }
        this.mKeys.add(k);
        return super.put(k, v);
    }

    @Override // java.util.HashMap, java.util.Map
    public void putAll(Map<? extends K, ? extends V> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = LruHashMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ec4ef154b7f934966f6946f35f8dcb9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ec4ef154b7f934966f6946f35f8dcb9c");
        } else if (map.size() >= this.mSizeLimit) {
            // The incoming map alone fills the limit: only take entries until full.
            for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
                // With limit 3 and an empty map, a 5-entry argument keeps only the first 3 in its
                // iteration order.
                if (this.mKeys.size() < this.mSizeLimit) {
                    this.mKeys.add(entry.getKey());
                    super.put(entry.getKey(), entry.getValue());
                } else {
                    return;
                }
            }
        } else {
            int size = map.size();
            // The > lets the total reach the limit: limit 5, 3 held and 2 incoming gives 5,
            // so none is removed, leaving 5 after the add.
            while (this.mKeys.size() + size > this.mSizeLimit) {
                super.remove(this.mKeys.removeFirst());
            }
            this.mKeys.addAll(map.keySet());
            super.putAll(map);
        }
    }
}
