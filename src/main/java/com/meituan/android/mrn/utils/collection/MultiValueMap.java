/*
 * Maps each key to a collection of values. A Config chooses the backing map type, the per-key
 * collection type and whether a key may hold the same value twice. The backing map is created
 * lazily by createIfAbsent, the only path that adds keys, which put, putValues and putAll all use.
 * Until then, reads answer as if empty and get and remove return null. Removing a key's last value
 * through remove(key, value) or removeValue also drops the key, while clear empties the map but
 * keeps the instance.
 */
package com.meituan.android.mrn.utils.collection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;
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

/**
 * 多值的 Collection 结构（类似于 Guava 的 库中的 Multimap）
 */
public class MultiValueMap<K, V> {
    static {
        Paladin.record(-7574254227347395172L);
    }

    /**
     * Default Config: no duplicates, an ArrayList per key and a HashMap as the backing map.
     * Subclasses override any of the three hooks.
     */
    public static class Config<K, V> {
        /**
         * When set and PatchProxy.isSupport accepts a method's id, the method returns the
         * dispatched result in place of its body; allowDuplicateValues has no such check.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 是否添加重复的值
         *
         * @return 默认是 false
         */
        public boolean allowDuplicateValues() {
            // Asked on every put and putValues call. When false, each add is preceded by a
            // contains test, which for an ArrayList is a linear scan of that key's values.
            return false;
        }

        /**
         * @return 不能为空集合，默认 {@link ArrayList}
         */
        public Collection<V> newCollection() {
            if (changeQuickRedirect != null) {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13164790)) {
                    return (Collection<V>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13164790);
                }
            }
            // Called once for each new key by createIfAbsent, and the result is stored and handed
            // out as is. It therefore has to accept add and should not be shared between keys.
            return new ArrayList<V>();
        }

        /**
         * @return 不能为空集合，默认 {@link HashMap}
         */
        public Map<K, Collection<V>> newMap() {
            if (changeQuickRedirect != null) {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3237314)) {
                    return (Map<K, Collection<V>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3237314);
                }
            }
            // Called at most once per instance, on the first createIfAbsent. Its key rules, such
            // as null or weak keys, apply to every later operation.
            return new HashMap<K, Collection<V>>();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first createIfAbsent call and never set back to null, which is why every
     * reader tests it first.
     */
    public Map<K, Collection<V>> mMap;
    public Config<K, V> mConfig;

    public MultiValueMap() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3864274)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3864274);
                return;
            }
        }
        mConfig = new Config<K, V>();
    }

    public MultiValueMap(Config<K, V> config) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 11031402)) {
                PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 11031402);
                return;
            }
        }
        // A null config fails at once with this message, rather than at the first put.
        Objects.requireNonNull(config, "MultiValueMap: The param config is null");
        mConfig = config;
    }

    /**
     * 清空 Map
     */
    public void clear() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14072533)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14072533);
                return;
            }
        }
        if (mMap != null) {
            mMap.clear();
        }
    }

    /**
     * 是否存在值
     *
     * @param value 值
     * @return
     */
    public boolean containsValue(@Nullable V value) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 4264166)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 4264166);
            }
        }
        // Tests each key's collection with its own contains, so the cost grows with the total
        // number of values. Before the first put, values() is empty and the result is false.
        for (Collection<V> values : values()) {
            if (values.contains(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用于生成新的 value
     *
     * @param key 键
     * @return 值的集合
     */
    public synchronized Collection<V> createIfAbsent(@Nullable K key) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 494847)) {
                return (Collection<V>) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 494847);
            }
        }
        // Synchronized on this instance, so two concurrent calls for the same new key cannot each
        // create and store a separate collection. The stored collection itself is returned, so
        // adding to it changes this map.
        if (mMap == null) {
            mMap = mConfig.newMap();
        }
        Collection<V> values = mMap.get(key);
        if (values == null) {
            values = mConfig.newCollection();
            mMap.put(key, values);
        }
        return values;
    }

    /**
     * 返回键值的集合
     *
     * @return
     */
    @NonNull
    public Set<Map.Entry<K, Collection<V>>> entrySet() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10336920)) {
                return (Set<Map.Entry<K, Collection<V>>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10336920);
            }
        }
        // Gives the backing map's live entry view once it exists, otherwise an immutable empty
        // set.
        Set<Map.Entry<K, Collection<V>>> entrySet = mMap == null ? null : mMap.entrySet();
        return entrySet == null ? Collections.<Map.Entry<K, Collection<V>>>emptySet() : entrySet;
    }

    /**
     * 返回所有键的集合
     *
     * @return
     */
    @NonNull
    public Set<K> keySet() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16101516)) {
                return (Set<K>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16101516);
            }
        }
        // Same null-to-empty pattern as entrySet. Removing a key from the live view drops its
        // whole collection.
        Set<K> keys = mMap == null ? null : mMap.keySet();
        return keys == null ? Collections.<K>emptySet() : keys;
    }

    /**
     * 添加键值对
     *
     * @param key   键
     * @param value 值
     * @return 返回该值
     */
    @Nullable
    public V put(@Nullable K key, @Nullable V value) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 12598004)) {
                return (V) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 12598004);
            }
        }
        Collection<V> values = createIfAbsent(key);
        if (mConfig.allowDuplicateValues()) {
            values.add(value);
        } else {
            // Default path: put("a", 1) twice leaves "a" mapped to [1]. A null value is tested and
            // stored like any other value if the collection accepts null.
            if (!values.contains(value)) {
                values.add(value);
            }
        }
        // Returns the argument whether or not it was added, so the result cannot tell a new value
        // from a duplicate.
        return value;
    }

    /**
     * 批量添加键值对
     *
     * @param map 键值对
     */
    public void putAll(Map<? extends K, Collection<? extends V>> map) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 16085992)) {
                PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 16085992);
                return;
            }
        }
        // A null map is ignored. Entries whose collection is null are skipped by putValues without
        // creating their key.
        if (map == null) {
            return;
        }
        for (Map.Entry<? extends K, Collection<? extends V>> entry : map.entrySet()) {
            putValues(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 批量添加键值对
     *
     * @param key   键
     * @param value 值的集合
     * @return 返回值集合
     */
    @Nullable
    public Collection<? extends V> putValues(@Nullable K key, @Nullable Collection<? extends V> value) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 1886166)) {
                return (Collection<? extends V>) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 1886166);
            }
        }
        // Returns before createIfAbsent, so a null collection leaves the key absent. An empty
        // collection, by contrast, still creates the key with no values, which makes containsKey
        // true and counts toward size.
        if (value == null) {
            return null;
        }
        Collection<V> values = createIfAbsent(key);
        if (mConfig.allowDuplicateValues()) {
            values.addAll(value);
        } else {
            // Each item is tested against values that already include earlier items of the same
            // call. For example, putValues("a", [1, 1, 2]) on a new key stores [1, 2].
            for (V v : value) {
                if (!values.contains(v)) {
                    values.add(v);
                }
            }
        }
        return value;
    }

    /**
     * 删除键值对
     *
     * @param key 键
     * @return 返回删除的值的集合
     */
    @Nullable
    public Collection<V> remove(@Nullable K key) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 7916748)) {
                return (Collection<V>) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 7916748);
            }
        }
        // Returns the whole collection removed with the key, or null when the map was never
        // created or had no such key.
        if (mMap == null) {
            return null;
        }
        return mMap.remove(key);
    }

    /**
     * 删除某个键下的值，值集合为空时同时删除该键
     *
     * @param key   键
     * @param value 值
     * @return 删除成功时返回该值，否则返回 null
     */
    @Nullable
    public V remove(@Nullable K key, V value) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 5844261)) {
                return (V) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 5844261);
            }
        }
        // getValues returns null for an unknown key and before the map exists, so nothing is
        // created here.
        Collection<V> values = getValues(key);
        if (values == null) {
            return null;
        }
        // Collection.remove drops a single occurrence, so with duplicates allowed one call removes
        // one copy. Because removing a null value also returns null, the result cannot report that
        // null was removed.
        V removed = values.remove(value) ? value : null;
        // Runs even when nothing was removed. A key left empty, for example by putValues(k,
        // emptyList), is therefore dropped by any remove(k, v).
        if (values.size() <= 0) {
            remove(key);
        }
        return removed;
    }

    /**
     * 删除值
     *
     * @param value
     * @return
     */
    public V removeValue(V value) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 1394195)) {
                return (V) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 1394195);
            }
        }
        // A null value returns at once without scanning, even if some key holds null.
        if (mMap == null || value == null) {
            return null;
        }
        boolean existed = false;
        // 遍历键的副本，因为删除值后空的键会从 mMap 中移除
        for (K k : new ArrayList<K>(mMap.keySet())) {
            // Removes at most one occurrence per key. With duplicates allowed, a key holding [x,
            // x] keeps one x.
            Object r = remove(k, value);
            // remove(k, value) returns the very reference it was given when it removed something,
            // so an identity test is enough.
            if (r == value) {
                existed = true;
            }
        }
        if (!existed) {
            return null;
        }
        return value;
    }

    /**
     * 返回所有值的集合
     *
     * @return
     */
    @NonNull
    public Collection<Collection<V>> values() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7657198)) {
                return (Collection<Collection<V>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7657198);
            }
        }
        // The backing map's live values view, one collection per key. Editing an inner collection
        // directly skips the duplicate test in put.
        Collection<Collection<V>> values = mMap == null ? null : mMap.values();
        return values == null ? Collections.<Collection<V>>emptyList() : values;
    }

    /**
     * 返回线程安全的 {@link MultiValueMap}
     *
     * @param <K> 同 MultiValueMap<K, V>
     * @param <V> 同 MultiValueMap<K, V>
     * @return 线程安全的 {@link MultiValueMap}
     */
    public static <K, V> MultiValueMap<K, V> createThreadSafeMultiValueMap() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10224178)) {
                return (MultiValueMap<K, V>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10224178);
            }
        }
        // Each key gets a CopyOnWriteArrayList and the backing map is a ConcurrentHashMap;
        // duplicates stay disallowed. ConcurrentHashMap rejects null keys, so a null key throws
        // NullPointerException in createIfAbsent.
        return new MultiValueMap<K, V>(new Config<K, V>() {
            public Collection<V> newCollection() {
                return new CopyOnWriteArrayList<V>();
            }

            public Map<K, Collection<V>> newMap() {
                return new ConcurrentHashMap<K, Collection<V>>();
            }
        });
    }

    /**
     * 根据弱引用的特性生成新的 MultiValueMap
     *
     * @param <K> 同 MultiValueMap<K, V>
     * @param <V> 同 MultiValueMap<K, V>
     * @return
     */
    public static <K, V> MultiValueMap<K, V> createWeakHashMap() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 750452)) {
                return (MultiValueMap<K, V>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 750452);
            }
        }
        // Only newMap is overridden, so per-key collections stay ArrayList and duplicates stay
        // disallowed. A WeakHashMap entry can vanish once its key is no longer strongly reachable
        // elsewhere, so size and containsKey may change with no call here.
        return new MultiValueMap<K, V>(new Config<K, V>() {
            public Map<K, Collection<V>> newMap() {
                return new WeakHashMap<K, Collection<V>>();
            }
        });
    }

    /**
     * 判断是否存在此键
     *
     * @param key 键
     * @return
     */
    public boolean containsKey(@Nullable K key) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 3750095)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 3750095)).booleanValue();
            }
        }
        // True even for a key whose collection is empty, as putValues with an empty collection can
        // leave it.
        return mMap != null && mMap.containsKey(key);
    }

    /**
     * 通过键获取值的集合
     *
     * @param key 键
     * @return 值的集合
     */
    @Nullable
    public Collection<V> get(@Nullable K key) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 15256554)) {
                return (Collection<V>) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 15256554);
            }
        }
        // Same result as getValues. The returned collection is the stored one, so changing it
        // changes this map.
        return getValues(key);
    }

    /**
     * 通过键获取值的集合
     *
     * @param key 键
     * @return 值的集合
     */
    public Collection<V> getValues(@Nullable K key) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 13037254)) {
                return (Collection<V>) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 13037254);
            }
        }
        return mMap == null ? null : mMap.get(key);
    }

    /**
     * 是否为空
     *
     * @return
     */
    public boolean isEmpty() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7126638)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7126638)).booleanValue();
            }
        }
        // Tests keys, not values: a key holding an empty collection makes this false.
        return mMap == null || mMap.isEmpty();
    }

    /**
     * 获取大小
     *
     * @return
     */
    public int size() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7250357)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7250357)).intValue();
            }
        }
        // Counts keys, not values. For example, put("a", 1) then put("a", 2) gives 1.
        return mMap == null ? 0 : mMap.size();
    }

}
