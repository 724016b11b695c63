/*
 * Gives the app one process-wide entry point to a lazily created ResourceCache. getInstance
 * returns a holder-based singleton, and its load, evict and trimTo calls create the shared cache
 * on first use and forward to it. The cache sits in a static volatile field, so it belongs to the
 * class rather than to the instance. release drops it, and the next call builds a fresh one. Most
 * methods first ask PatchProxy whether a replacement is registered and, if so, return that result
 * instead of running their own body.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CacheFacade {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5642342978947627709L);
    }

    /**
     * The holder class is loaded only when get is first called, so the class loader builds the
     * facade lazily and only once.
     */
    private static class InstanceHolder {
        public static final CacheFacade INSTANCE = new CacheFacade();
        public static ChangeQuickRedirect changeQuickRedirect;

        public InstanceHolder() {
        }

        public static CacheFacade get() {
            return INSTANCE;
        }
    }

    /**
     * Null until the first load, evict or trimTo, and null again after release. It is volatile so
     * that the unlocked first check in getOrCreateManager sees a fully constructed cache.
     */
    public static volatile ResourceCache manager = null;

    public static synchronized CacheFacade getInstance() {
        Object[] objects = new Object[0];
        return PatchProxy.isSupport(objects, null, changeQuickRedirect, 5484374) ? (CacheFacade) PatchProxy.accessDispatch(objects, null, changeQuickRedirect, 5484374) : InstanceHolder.get();
    }

    private synchronized ResourceCache getOrCreateManager() {
        Object[] objects = new Object[0];
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 5832579)) {
            return (ResourceCache) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 5832579);
        } else {
            // The outer check skips the class lock once a cache exists. The inner check stops a
            // second cache from being built when two callers pass the outer check at the same
            // time.
            if (manager == null) {
                synchronized (CacheFacade.class) {
                    if (manager == null) {
                        manager = new ResourceCache();
                    }
                }
            }

            return manager;
        }
    }

    public synchronized CacheResult load(@NonNull String key, @NonNull VideoCacheConfig config, CacheCallback callback, @NonNull String tag, int mode) {
        Object[] args = new Object[5];
        args[0] = key;
        args[1] = config;
        args[2] = callback;
        args[3] = tag;
        args[4] = Integer.valueOf(mode);
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15164595)) {
            return (CacheResult) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15164595);
        } else {
            ResourceCache cache = this.getOrCreateManager();
            // Forwards the caller's config, callback, tag and mode with a null data source, and
            // returns null if no cache is available.
            return cache != null ? cache.load(key, config, callback, tag, (DataSource2) null, mode) : null;
        }
    }

    public synchronized CacheResult load(@NonNull String key, @NonNull DataSource2 dataSource) {
        Object[] args = new Object[]{key, dataSource};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16674061)) {
            return (CacheResult) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16674061);
        } else {
            ResourceCache cache = this.getOrCreateManager();
            // Passes the config, callback and tag as null and the mode as -1, so only the key and
            // the data source reach the cache.
            return cache != null ? cache.load(key, (VideoCacheConfig) null, (CacheCallback) null, (String) null, dataSource, -1) : null;
        }
    }

    @Deprecated
    public synchronized void release() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6447150)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6447150);
        } else {
            // Releases the shared cache and clears the field, so a later load builds a new
            // ResourceCache. Does nothing if no cache exists yet.
            if (manager != null) {
                manager.release();
                manager = null;
            }

        }
    }

    public synchronized void evict(@NonNull String key, int mode) {
        Object[] args = new Object[2];
        args[0] = key;
        args[1] = Integer.valueOf(mode);
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2845824)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2845824);
        } else if (!TextUtils.isEmpty(key)) {
            this.getOrCreateManager().evict(key, mode);
        }

    }

    public synchronized void trimTo(@NonNull String key, int mode) {
        Object[] args = new Object[2];
        args[0] = key;
        args[1] = Integer.valueOf(mode);
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7977227)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7977227);
        } else if (!TextUtils.isEmpty(key)) {
            // Same empty-key guard as evict; a non-empty key may create the cache before the trim.
            this.getOrCreateManager().trimTo(key, mode);
        }

    }

    /**
     * Unlike the other calls this never creates the cache, so it returns null before first use or
     * after release.
     */
    public synchronized ResourceCache getManager() {
        return manager;
    }
}
