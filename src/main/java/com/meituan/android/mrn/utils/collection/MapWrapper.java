/*
 * Forwards every Map operation unchanged to the map held in mMap, adding no checks or conversions.
 * The wrapper keeps a reference, not a copy. Writes made through it, through the wrapped map, or
 * through the entrySet, keySet and values views are therefore seen by all of them.
 */
package com.meituan.android.mrn.utils.collection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class MapWrapper<K, V> implements Map<K, V> {

    static {
        Paladin.record(-449288396143448961L);
    }

    /**
     * When set, and PatchProxy.isSupport accepts the id a method passes, that method returns
     * PatchProxy.accessDispatch's result instead of forwarding to mMap.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every method dereferences this field, so wrapping null makes each later call throw
     * NullPointerException.
     */
    public Map<K, V> mMap;

    public MapWrapper(Map<K, V> map) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 6954369)) {
                PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 6954369);
                return;
            }
        }
        mMap = map;
    }

    /**
     * Empties the wrapped map itself, so any other holder of that map sees it cleared too.
     */
    @Override
    public void clear() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14959365)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14959365);
                return;
            }
        }
        mMap.clear();
    }

    /**
     * Lookup rules, including whether a null key is allowed, are those of the wrapped map's class.
     */
    @Override
    public boolean containsKey(@Nullable Object key) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 6676773)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 6676773);
            }
        }
        return mMap.containsKey(key);
    }

    @Override
    public boolean containsValue(@Nullable Object value) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 4563063)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 4563063);
            }
        }
        return mMap.containsValue(value);
    }

    /**
     * Returns the wrapped map's own entry view, so removing an entry from it removes that entry
     * from the wrapped map.
     */
    @NonNull @Override
    public Set<Entry<K, V>> entrySet() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13867973)) {
                return (Set<Entry<K, V>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13867973);
            }
        }
        return mMap.entrySet();
    }

    /**
     * Returns null both for an absent key and for a key mapped to null; containsKey tells the two
     * apart.
     */
    @Nullable @Override
    public V get(@Nullable Object key) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 10768507)) {
                return (V) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 10768507);
            }
        }
        return mMap.get(key);
    }

    @Override
    public boolean isEmpty() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8563729)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8563729);
            }
        }
        return mMap.isEmpty();
    }

    /**
     * A live view, so removing a key from it removes that entry from the wrapped map.
     */
    @NonNull @Override
    public Set<K> keySet() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14236492)) {
                return (Set<K>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14236492);
            }
        }
        return mMap.keySet();
    }

    @Nullable @Override
    public V put(@NonNull K key, @NonNull V value) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 2916896)) {
                return (V) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 2916896);
            }
        }
        return mMap.put(key, value);
    }

    /**
     * Copies each entry of pairs into the wrapped map, overwriting keys that already exist there.
     */
    @Override
    public void putAll(@NonNull Map<? extends K, ? extends V> pairs) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{pairs}, this, changeQuickRedirect, 7326894)) {
                PatchProxy.accessDispatch(new Object[]{pairs}, this, changeQuickRedirect, 7326894);
                return;
            }
        }
        mMap.putAll(pairs);
    }

    /**
     * Returns the value the key was mapped to, or null when there was none.
     */
    @Nullable @Override
    public V remove(@Nullable Object key) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 16252213)) {
                return (V) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 16252213);
            }
        }
        return mMap.remove(key);
    }

    /**
     * Reads the wrapped map's entry count at call time; nothing is cached.
     */
    @Override
    public int size() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15855946)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15855946);
            }
        }
        return mMap.size();
    }

    /**
     * A live view of the wrapped map's values, which may contain duplicates; removing one removes
     * its entry.
     */
    @NonNull @Override
    public Collection<V> values() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2376695)) {
                return (Collection<V>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2376695);
            }
        }
        return mMap.values();
    }

}
