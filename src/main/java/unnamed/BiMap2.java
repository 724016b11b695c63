/*
 * Two-way map between keys and values, kept as a forward map and a reverse map that every write
 * updates together, so a key finds its value and a value finds its key. Null keys or values are
 * ignored on put and give null on lookup.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BiMap2<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<K, V> forwardMap;
    public Map<V, K> reverseMap;
    static {
        com.meituan.android.paladin.a.c(-5751142736368851368L);
    }

    public BiMap2() {
        Object[] objArr = new Object[0];
        // When a Robust patch is installed for this method id, PatchProxy runs it in place of the
        // body; each method here starts with this same check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 919775)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 919775);
            return;
        }
        // ConcurrentHashMap rejects null keys and values, which is why every method screens out
        // nulls before touching the maps.
        this.forwardMap = new ConcurrentHashMap();
        this.reverseMap = new ConcurrentHashMap();
    }

    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 11664869)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 11664869);
            return;
        }
        this.forwardMap.clear();
        this.reverseMap.clear();
    }

    public void put(K k, V v) {
        Object[] objArr = {k, v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 6730334)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 6730334);
        } else if (k != null && v != null) {
            // Stale pairs are cleared: the old value of k and the old key of v are dropped.
            V oldV = this.forwardMap.put(k, v);
            // Example: after put(a,1), put(a,2) replaces 1, so the stale entry 1→a is dropped from
            // reverseMap.
            if (oldV != null) {
                this.reverseMap.remove(oldV);
            }
            K oldK = this.reverseMap.put(v, k);
            // Example: after put(a,1), put(b,1) returns a here; a→1 is then removed only if a
            // still maps to 1.
            if (oldK != null && !oldK.equals(k)) {
                this.forwardMap.remove(oldK, v);
            }
        }
    }

    public V remove(K k) {
        Object[] objArr = {k};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 6230476)) {
            return (V) PatchProxy.accessDispatch(objArr, this, redirect, 6230476);
        }
        if (k == null) {
            return null;
        }
        // Removal goes by key only; the matching reverse entry is found through the removed value.
        V removed = this.forwardMap.remove(k);
        if (removed != null) {
            this.reverseMap.remove(removed);
        }
        return removed;
    }

    public V get(K k) {
        Object[] objArr = {k};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 8268622)) {
            return (V) PatchProxy.accessDispatch(objArr, this, redirect, 8268622);
        } else if (k == null) {
            return null;
        } else {
            return this.forwardMap.get(k);
        }
    }

    public K getKey(V v) {
        Object[] objArr = {v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 2873909)) {
            return (K) PatchProxy.accessDispatch(objArr, this, redirect, 2873909);
        } else if (v == null) {
            return null;
        } else {
            return this.reverseMap.get(v);
        }
    }
}
