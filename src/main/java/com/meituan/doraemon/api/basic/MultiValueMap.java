/*
 * Keeps a map from each key to a collection of values that is built lazily: mMap stays null until
 * the first createIfAbsent, so every read treats a null map as empty. A Config supplies the
 * backing map, the per-key collection and the duplicate rule; the defaults are HashMap, ArrayList
 * and no duplicates. The two factory methods swap in concurrent or weak-key containers. put and
 * putValues go through createIfAbsent, and the lookup and remove methods go through getValues or
 * mMap directly. Each public method first asks PatchProxy whether to dispatch the call elsewhere,
 * and skips its own body if so.
 */
package com.meituan.doraemon.api.basic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiValueMap<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first put, putValues or createIfAbsent; readers return false, 0, null or an
     * empty view in that state.
     */
    public Map<K, Collection<V>> mMap;
    /**
     * Holds the factory and rule object; the one-argument constructor throws NullPointerException
     * with a message when given null.
     */
    public Config<K, V> mConfig;

    static {
        a.c(6481096209383252759L);
    }

    public MultiValueMap() {
        // When PatchProxy reports support for this method id, accessDispatch handles the call and
        // the normal body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11261206)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11261206);
        } else {
            mConfig = new Config<K, V>();
        }
    }

    public MultiValueMap(Config<K, V> config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 10480583)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 10480583);
        } else {
            Objects.requireNonNull(config, "MultiValueMap: The param config is null");
            mConfig = config;
        }
    }

    /**
     * 创建一个线程安全的MultiValueMap
     *
     * @return MultiValueMap
     */
    public static <K, V> MultiValueMap<K, V> createThreadSafeMultiValueMap() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4317821)) {
            return (MultiValueMap<K, V>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4317821);
        }
        // ConcurrentHashMap rejects null keys, so a null key in a map from this factory fails
        // there; duplicates stay disallowed because allowDuplicateValues is inherited.
        return new MultiValueMap<>(new Config<K, V>() {
            @Override
            public Map<K, Collection<V>> newMap() {
                return new ConcurrentHashMap<K, Collection<V>>();
            }

            @Override
            public Collection<V> newCollection() {
                return new CopyOnWriteArrayList<V>();
            }
        });
    }

    /**
     * 创建key使用WeakReference的MultiValueMap
     *
     * @param <K> key的类型
     * @param <V> value的类型
     */
    public static <K, V> MultiValueMap<K, V> createWeakHashMap() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9838315)) {
            return (MultiValueMap<K, V>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9838315);
        }
        // WeakHashMap may drop an entry once its key is no longer strongly reachable elsewhere,
        // and it accepts a null key.
        return new MultiValueMap<>(new Config<K, V>() {
            @Override
            public Map<K, Collection<V>> newMap() {
                return new WeakHashMap<K, Collection<V>>();
            }
        });
    }

    /**
     * Synchronized so two callers asking for the same missing key get one shared collection; the
     * returned collection is the stored one, so adding to it changes this map.
     */
    public synchronized Collection<V> createIfAbsent(@Nullable K key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 2305356)) {
            return (Collection<V>) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 2305356);
        }
        if (mMap == null) {
            mMap = mConfig.newMap();
        }
        Collection<V> collection = mMap.get(key);
        if (collection == null) {
            collection = mConfig.newCollection();
            mMap.put(key, collection);
        }
        return collection;
    }

    public boolean containsKey(@Nullable K key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 8225522)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 8225522);
        }
        return mMap != null && mMap.containsKey(key);
    }

    public boolean containsValue(@Nullable V value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 12687831)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 12687831);
        }
        // Scans every stored collection with equals-based contains, so cost grows with the total
        // number of values.
        for (Collection<V> values : values()) {
            if (values.contains(value)) return true;
        }
        return false;
    }

    /**
     * 获取key对应的value集合
     *
     * @param key key
     */
    @Nullable
    public Collection<V> get(@Nullable K key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 16683661)) {
            return (Collection<V>) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 16683661);
        }
        // Returns the stored collection itself, or null when the key is absent or the map is not
        // built yet.
        return getValues(key);
    }

    @NonNull
    public Set<Map.Entry<K, Collection<V>>> entrySet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8990827)) {
            return (Set<Map.Entry<K, Collection<V>>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8990827);
        }
        // A built map yields its live entry view, so removals through it change this map;
        // otherwise an immutable empty set.
        Set<Map.Entry<K, Collection<V>>> sets = mMap == null ? null : mMap.entrySet();
        return sets == null ? Collections.<Map.Entry<K, Collection<V>>>emptySet() : sets;
    }

    @NonNull
    public Set<K> keySet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4843260)) {
            return (Set<K>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4843260);
        }
        Set<K> kSet = mMap == null ? null : mMap.keySet();
        return kSet == null ? Collections.<K>emptySet() : kSet;
    }

    /**
     * @param key   key
     * @param value value
     * @return 传入的value
     */
    @Nullable
    public V put(@Nullable K key, @Nullable V value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 7835245)) {
            return (V) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 7835245);
        }
        // The key is created even if the value is then skipped; with the default config, put("a",
        // 1) twice leaves "a" → [1] and returns 1 both times.
        Collection<V> values = createIfAbsent(key);
        if (mConfig.allowDuplicateValues()) {
            values.add(value);
        } else {
            if (!values.contains(value)) {
                values.add(value);
            }
        }
        return value;
    }

    public void putAll(Map<? extends K, Collection<? extends V>> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 5211236)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 5211236);
            return;
        }
        // A null map is ignored; each entry then goes through putValues, which skips null
        // collections.
        if (map == null) {
            return;
        }
        for (Map.Entry<? extends K, Collection<? extends V>> entry : map.entrySet()) {
            putValues(entry.getKey(), entry.getValue());
        }
    }

    @Nullable
    public Collection<? extends V> putValues(@Nullable K key, @Nullable Collection<? extends V> values) {
        if (PatchProxy.isSupport(new Object[]{key, values}, this, changeQuickRedirect, 9944746)) {
            return (Collection<? extends V>) PatchProxy.accessDispatch(new Object[]{key, values}, this, changeQuickRedirect, 9944746);
        }
        // Returning before createIfAbsent means a null collection never creates an empty entry for
        // the key.
        if (values == null) {
            return null;
        }
        Collection<V> v = createIfAbsent(key);
        if (mConfig.allowDuplicateValues()) {
            v.addAll(values);
        } else {
            // Each candidate is checked against v after earlier adds, so repeats inside the input
            // are dropped too: v=[1] plus [1,2,2] gives [1,2].
            for (V value : values) {
                if (!v.contains(value)) {
                    v.add(value);
                }
            }
        }
        return values;
    }

    public boolean isEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13590219)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13590219);
        }
        // Counts keys, not values: a key whose collection was emptied by remove(key, value) still
        // makes this false.
        return mMap == null || mMap.isEmpty();
    }

    public Collection<V> getValues(@Nullable K key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 5844317)) {
            return (Collection<V>) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 5844317);
        }
        // A null key is looked up too. It yields null when the backing map rejects null keys.
        if (key == null && mMap != null) {
            try {
                return mMap.get(null);
            } catch (NullPointerException e) {
                return null;
            }
        }
        return mMap != null ? mMap.get(key) : null;
    }

    @Nullable
    public Collection<V> remove(@Nullable K key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 8623491)) {
            return (Collection<V>) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 8623491);
        }
        if (mMap == null) {
            return null;
        }
        // Drops the key with its whole collection and returns that collection, or null if the key
        // was absent.
        return mMap.remove(key);
    }

    @Nullable
    public V remove(@Nullable K key, V value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 10149995)) {
            return (V) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 10149995);
        }
        // Collection.remove takes out one matching element; removing the last one leaves an empty
        // collection under the key.
        Collection<V> values = getValues(key);
        if (values == null) {
            return null;
        }
        if (values.remove(value)) {
            return value;
        }
        return null;
    }

    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13815519)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13815519);
            return;
        }
        if (null != mMap) {
            // Empties the existing map rather than dropping it, so later puts keep the same map
            // type.
            mMap.clear();
        }
    }

    @NonNull
    public Collection<Collection<V>> values() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8857668)) {
            return (Collection<Collection<V>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8857668);
        }
        // A built map yields its live values view of per-key collections; otherwise an immutable
        // empty list.
        Collection<Collection<V>> values = mMap == null ? null : mMap.values();
        return values == null ? Collections.<Collection<V>>emptyList() : values;
    }

    public int size() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5827318)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5827318);
        }
        // Key count only: "a" → [1, 2] gives 1.
        return mMap == null ? 0 : mMap.size();
    }

    /**
     * Override methods to change the containers: createIfAbsent calls newMap once, when mMap is
     * null, and newCollection once for each new key.
     */
    public static class Config<K, V> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Map<K, Collection<V>> newMap() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14642078)) {
                return (Map<K, Collection<V>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14642078);
            }
            return new HashMap<>();
        }

        public Collection<V> newCollection() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4976219)) {
                return (Collection<V>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4976219);
            }
            return new ArrayList<>();
        }

        /**
         * False makes put and putValues test contains before each add, which keeps one copy of
         * each equal value.
         */
        public boolean allowDuplicateValues() {
            return false;
        }
    }
}
