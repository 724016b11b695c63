/*
 * Process-wide in-memory cache from URL string to byte array, shared through a lazily created
 * singleton. All public reads and writes go through synchronized methods, and get and put are
 * skipped, returning null or false, while DPImageEnvironment reports the global memory cache as
 * disabled. The backing android LruCache holds at most five entries, since its default size per
 * entry is one.
 */
package unnamed;

import android.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LruByteCache {
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in the constructor, and recreated by getCache if it is ever found null.
     */
    public LruCache<String, byte[]> cache;

    static {
        com.meituan.android.paladin.a.c(5396700328101163448L);
    }

    private void createCache(int maxSize) {
        Object[] args = {new Integer(maxSize)};
        ChangeQuickRedirect changeQuickRedirect = LruByteCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1243696)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1243696);
            return;
        }
        // With the default sizeOf, maxSize counts entries, not bytes: a sixth distinct put evicts
        // the least recently used key.
        this.cache = new LruCache<>(maxSize);
    }

    @SuppressWarnings("unchecked")
    private LruCache<String, byte[]> getCache() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LruByteCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8841157)) {
            return (LruCache<String, byte[]>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8841157);
        }
        // The field is public and may be set to null; this recreates a five-entry cache before
        // use.
        if (this.cache == null) {
            this.createCache(5);
        }
        return this.cache;
    }

    public synchronized void clear() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LruByteCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3425723)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3425723);
            return;
        }
        // Empties the cache but keeps the LruCache instance and its capacity.
        this.getCache().evictAll();
    }

    public synchronized byte[] get(String url) {
        Object[] args = {url};
        ChangeQuickRedirect changeQuickRedirect = LruByteCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9274972)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9274972);
        }
        if (!DPImageEnvironment.getInstance().isGlobalMemCacheEnabled()) {
            return null;
        }
        if (url == null) {
            return null;
        }

        // A hit also marks the key as most recently used, moving it last in eviction order.
        byte[] value = this.getCache().get(url);
        if (value == null) {
            // 移除cache
            this.getCache().remove(url);
            return null;
        }
        return value;
    }

    public synchronized boolean put(String key, byte[] bytes) {
        Object[] args = {key, bytes};
        ChangeQuickRedirect changeQuickRedirect = LruByteCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11056)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11056);
        }
        if (!DPImageEnvironment.getInstance().isGlobalMemCacheEnabled()) {
            return false;
        }
        if (key == null) {
            return false;
        }

        // Replaces any earlier array for the same key; true means only that the put was made while
        // the cache was enabled.
        this.getCache().put(key, bytes);
        return true;
    }

    public LruByteCache() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LruByteCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12689852)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12689852);
            return;
        }
        this.createCache(5);
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes it a single instance.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final LruByteCache INSTANCE = new LruByteCache();

        public SingletonHolder() {
        }
    }

    public static LruByteCache getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
