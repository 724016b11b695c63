/*
 * Keeps a one-to-one map that can be looked up by key or by value. Two HashMaps hold the same
 * pairs in opposite directions: put, remove and clear change both, while get, the contains checks,
 * size, isEmpty and the key, value and entry views read forward only, and getKeyForValue reads
 * inverse. Putting a value that another key already holds drops that other key, so a value is
 * never left with two keys through put. Each member first asks PatchProxy whether a patch covers
 * it and, if one does, returns the patch's result without running its own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BidirectionalMap<K, V> implements Map<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key-to-value side, and the only map read by get, containsKey, containsValue, size, isEmpty
     * and the three views.
     */
    public HashMap<K, V> forward;
    /**
     * Value-to-key side, kept as the exact reverse of forward by put, remove and clear; only
     * getKeyForValue reads it.
     */
    public HashMap<V, K> inverse;

    static {
        com.meituan.android.paladin.a.c(1976216148306031049L);
    }

    public BidirectionalMap() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BidirectionalMap.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15677766)) {
            PatchProxy.accessDispatch(args, this, redirect, 15677766);
            return;
        }
        // Both maps start empty, which already satisfies the mirror rule between them.
        forward = new HashMap<>();
        inverse = new HashMap<>();
    }

    @Override
    public void clear() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BidirectionalMap.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6534990)) {
            PatchProxy.accessDispatch(args, this, redirect, 6534990);
            return;
        }
        forward.clear();
        inverse.clear();
    }

    @Override
    public V put(K k, V v) {
        Object[] args = {k, v};
        ChangeQuickRedirect redirect = BidirectionalMap.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9609237)) {
            return (V) PatchProxy.accessDispatch(args, this, redirect, 9609237);
        }
        // Keep both directions one-to-one: drop the old key of this value
        K oldKey = inverse.remove(v);
        // Example: with {a=1, b=2}, put(a, 2) removes b here, then forward.put returns 1, which is
        // dropped from inverse below, leaving {a=2}, inverse {2=a} and returning 1.
        if (oldKey != null) {
            forward.remove(oldKey);
        }
        inverse.put(v, k);
        V previous = forward.put(k, v);
        // Removes the inverse entry of the value k used to hold, so that value no longer points
        // back to k.
        if (previous != null) {
            inverse.remove(previous);
        }
        return previous;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        Object[] args = {map};
        ChangeQuickRedirect redirect = BidirectionalMap.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12177782)) {
            PatchProxy.accessDispatch(args, this, redirect, 12177782);
            return;
        }
        // A null map is ignored instead of throwing.
        if (map == null) {
            return;
        }
        // Each entry goes through put, so if two keys of map share a value, only the one the key
        // set yields last keeps it.
        for (K key : map.keySet()) {
            put(key, map.get(key));
        }
    }

    @Override
    public V remove(Object o) {
        Object[] args = {o};
        ChangeQuickRedirect redirect = BidirectionalMap.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7498735)) {
            return (V) PatchProxy.accessDispatch(args, this, redirect, 7498735);
        }
        // Forward is removed first because its old value is the key needed to clean inverse.
        V value = forward.remove(o);
        inverse.remove(value);
        return value;
    }

    public K getKeyForValue(V value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = BidirectionalMap.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1663553)) {
            return (K) PatchProxy.accessDispatch(args, this, redirect, 1663553);
        }
        // One hash lookup in inverse; null when no key holds this value.
        return inverse.get(value);
    }

    @Override
    public boolean containsKey(Object key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = BidirectionalMap.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4550077)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 4550077);
        }
        return forward.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = BidirectionalMap.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6835557)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 6835557);
        }
        return forward.containsValue(value);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BidirectionalMap.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10370483)) {
            return (Set) PatchProxy.accessDispatch(args, this, redirect, 10370483);
        }
        // Returns forward's own backing view, not a copy, so it follows later changes made through
        // put and remove.
        return forward.entrySet();
    }

    @Override
    public V get(Object o) {
        Object[] args = {o};
        ChangeQuickRedirect redirect = BidirectionalMap.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9120529)) {
            return (V) PatchProxy.accessDispatch(args, this, redirect, 9120529);
        }
        return forward.get(o);
    }

    @Override
    public boolean isEmpty() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BidirectionalMap.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13032381)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 13032381);
        }
        return forward.isEmpty();
    }

    @Override
    public Set<K> keySet() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BidirectionalMap.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2009235)) {
            return (Set) PatchProxy.accessDispatch(args, this, redirect, 2009235);
        }
        return forward.keySet();
    }

    @Override
    public int size() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BidirectionalMap.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6575457)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 6575457);
        }
        return forward.size();
    }

    @Override
    public Collection<V> values() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BidirectionalMap.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3056968)) {
            return (Collection) PatchProxy.accessDispatch(args, this, redirect, 3056968);
        }
        return forward.values();
    }
}
