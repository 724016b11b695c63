/*
 * Keeps string key-value pairs in a ConcurrentHashMap, which callers can fill in bulk, trim by a
 * list of keys, clear, or read directly. Because ConcurrentHashMap rejects nulls, a null key or
 * value passed in throws NullPointerException.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentStringCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in the constructor. getCache returns this same map rather than a copy, so any
     * change made through it is seen by every method here.
     */
    public Map<String, String> cache;

    static {
        com.meituan.android.paladin.a.c(-4688794568878961287L);
    }

    public ConcurrentStringCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6119064)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6119064);
            return;
        }
        this.cache = new ConcurrentHashMap<>();
    }

    /**
     * Keys that are not in the map are skipped without error, and an empty list removes nothing.
     */
    public void removeKeys(List<String> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10273235)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10273235);
            return;
        }
        for (String str : list) {
            this.cache.remove(str);
        }
    }

    public Map<String, String> getCache() {
        return this.cache;
    }

    public void clearCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10292285)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10292285);
        } else {
            this.cache.clear();
        }
    }

    /**
     * Keys that already exist take the incoming values.
     */
    public void putAllEntries(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6700661)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6700661);
        } else {
            this.cache.putAll(map);
        }
    }
}
