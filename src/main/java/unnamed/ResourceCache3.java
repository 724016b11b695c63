/*
 * Lazily built cache of reference-counted resources keyed by string. The first get, put, remove or
 * clear goes through getCache, which builds the cache with capacity getMaxSize(), 50 unless a
 * subclass overrides it. Each entry's weight is its getSize(), or zero when the entry or its
 * referent is gone.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResourceCache3<T extends RefCountedResource> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BitmapLruCache<String, T> cache;
    /**
     * Set only by createCache; getCache rebuilds when this is false or the cache field is null.
     */
    public boolean initialized;

    static {
        Paladin.register(-896738434831021429L);
    }

    public ResourceCache3() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14836246)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14836246);
        } else {
            this.initialized = false;
        }
    }

    public BitmapLruCache<String, T> getCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9556419)) {
            return (BitmapLruCache) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9556419);
        }
        // Because both fields are public, clearing either one causes a rebuild that replaces the
        // cache object, and entries in the old one are no longer reachable through this class.
        if (!this.initialized || this.cache == null) {
            createCache(getMaxSize());
        }
        return this.cache;
    }

    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3642775)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3642775);
            return;
        }
        // Exceptions from clearing, including ones from a lazy build inside getCache, are printed
        // and swallowed.
        try {
            getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createCache(int maxSize) {
        Object[] objArr = {new Integer(maxSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13075579)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13075579);
        } else {
            this.cache = new BitmapLruCache<String, T>(maxSize) {
                // Entries whose referent is gone count as empty.
                @Override
                protected int sizeOf(String key, T value) {
                    if (value == null || value.getReferent() == null) {
                        return 0;
                    }
                    return value.getSize();
                }
            };
            // Set after the cache is assigned, so if constructing the cache throws, initialized
            // stays false and the next getCache tries again.
            this.initialized = true;
        }
    }

    public T get(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2770082)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2770082);
        }
        // Goes through getCache so the first lookup also creates the cache.
        return getCache().get(str);
    }

    public int getMaxSize() {
        // Public and non-final, so a subclass can change the capacity passed to createCache.
        return 50;
    }

    public void put(String str, T t) {
        Object[] objArr = {str, t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9812669)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9812669);
        } else {
            getCache().put(str, t);
        }
    }

    public void remove(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6463527)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6463527);
        } else {
            getCache().remove(str);
        }
    }
}
