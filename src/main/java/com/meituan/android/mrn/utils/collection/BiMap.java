/*
 * A two-way map that keeps a forward map from keys to values and an inverse map from values to
 * keys in step, so put leaves each value under at most one key and a lookup by value is a single
 * map query. Members not overridden here come from MapWrapper and work on the forward map mMap,
 * while put, putAll, remove and clear change both maps together. inverse() returns a second BiMap
 * over the same two map objects with their roles swapped, so a write through either view shows in
 * both. Config supplies the backing maps, HashMap by default.
 */
package com.meituan.android.mrn.utils.collection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class BiMap<K, V> extends MapWrapper<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8994903902013216988L);
    }

    /**
     * Value-to-key mirror of mMap; every change to mMap must also be made here, or containsValue
     * and the inverse view go out of step.
     */
    public Map<V, K> mInverseMap;
    /**
     * Cached inverse view, created lazily by inverse(), or passed in when this instance is itself
     * an inverse.
     */
    public BiMap<V, K> mInverseBiMap;

    /**
     * Uses the given maps as they are, without copying them or checking that they mirror each
     * other; the other constructors pass fresh empty maps, and inverse() passes an existing pair
     * with the two swapped.
     */
    public BiMap(Map<K, V> map, Map<V, K> inverseMap, BiMap<V, K> inverseBiMap) {
        super(map);
        Object[] objArr = {map, inverseMap, inverseBiMap};
        ChangeQuickRedirect changeQuickRedirect = BiMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3441052)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3441052);
            return;
        }
        mInverseMap = inverseMap;
        mInverseBiMap = inverseBiMap;
    }

    /**
     * Uses a default Config, so both backing maps start as empty HashMaps.
     */
    public BiMap() {
        this(new Config<K, V>());
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BiMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8138724)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8138724);
        }
    }

    /**
     * The inverse view starts as null and is built on the first call to inverse().
     */
    public BiMap(Config<K, V> config) {
        this(config.newMap(), config.newInverseMap(), null);
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = BiMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11009320)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11009320);
        }
    }

    @Override
    public boolean containsValue(@Nullable Object value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = BiMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1169562)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1169562);
        }
        // Answers from the keys of the inverse map, a hash lookup rather than a scan of the
        // values.
        return mInverseMap.containsKey(value);
    }

    @Nullable
    @Override
    public V put(@NonNull K key, @NonNull V value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect = BiMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8597011)) {
            return (V) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8597011);
        }
        // Example with {a=1, b=2}: put(a, 2) replaces 1 under a, so 1 is removed from the inverse
        // map; the inverse put of (2, a) then returns b, which is removed from the forward map,
        // leaving {a=2} and {2=a}. The method returns 1.
        V oldValue = mMap.put(key, value);
        if (oldValue != null) {
            mInverseMap.remove(oldValue);
        }

        K oldKey = mInverseMap.put(value, key);
        // A different key that held this value is dropped from the forward map.
        if (oldKey != null && !oldKey.equals(key)) {
            mMap.remove(oldKey);
        }

        return oldValue;
    }

    @Override
    public void putAll(@NonNull Map<? extends K, ? extends V> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = BiMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10232419)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10232419);
            return;
        }
        // Entries go one at a time through put, so a later entry with the same value as an earlier
        // one evicts the earlier key.
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Nullable
    @Override
    public V remove(@Nullable Object key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = BiMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16148325)) {
            return (V) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16148325);
        }
        // The inverse entry for the removed value is dropped as well, so the two maps stay
        // mirrored.
        V value = mMap.remove(key);

        mInverseMap.remove(value);

        return value;
    }

    @Override
    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BiMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5330733)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5330733);
            return;
        }
        mMap.clear();

        mInverseMap.clear();
    }

    /**
     * The view shares mMap and mInverseMap instead of copying them and receives this as its own
     * inverse, so inverse().inverse() returns this same object.
     */
    public BiMap<V, K> inverse() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BiMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3635901)) {
            return (BiMap<V, K>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3635901);
        }
        if (mInverseBiMap == null) {
            mInverseBiMap = new BiMap<V, K>(mInverseMap, mMap, this);
        }

        return mInverseBiMap;
    }

    /**
     * Same as the no-argument constructor, which gives HashMap-backed storage.
     */
    public static <K, V> BiMap<K, V> createHashBiMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BiMap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10585730)) {
            return (BiMap<K, V>) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10585730);
        }
        return new BiMap<K, V>();
    }

    /**
     * Factory for the two backing maps; a subclass can override newMap and newInverseMap to supply
     * other Map types through the BiMap(Config) constructor.
     */
    public static class Config<K, V> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Map<K, V> newMap() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Config.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15481538)) {
                return (Map<K, V>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15481538);
            }
            return new HashMap<K, V>();
        }

        public Map<V, K> newInverseMap() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Config.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13250542)) {
                return (Map<V, K>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13250542);
            }
            return new HashMap<V, K>();
        }
    }
}
