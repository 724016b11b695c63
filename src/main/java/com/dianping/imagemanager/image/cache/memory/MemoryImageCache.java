/*
 * Process-wide in-memory LRU store of image bytes keyed by string, reached through getInstance,
 * whose holder class builds the single instance on first use. put and get first check the global
 * memory-cache switch in DPImageEnvironment: while it is off, put returns false and get returns
 * null, and stored entries are left untouched. The public methods are synchronized on the instance
 * and reach the LruCache through getCache, which recreates it when the field is null.
 */
package com.dianping.imagemanager.image.cache.memory;

import android.util.LruCache;

import unnamed.DPImageEnvironment;
import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MemoryImageCache {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public field; if it is set to null, getCache builds a fresh empty cache on the next access.
     */
    public LruCache<String, byte[]> cache;

    static {
        PaladinResources.register("c988b8f581ecca3a836c56af7e58fb82");
    }

    public static MemoryImageCache getInstance() {
        // The JVM creates INSTANCE once, with thread-safe class initialization, when
        // InstanceHolder is first loaded by this call.
        return InstanceHolder.INSTANCE;
    }

    private MemoryImageCache() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = com.dianping.imagemanager.image.cache.memory.MemoryImageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12689852)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12689852);
        } else {
            createCache(5);
        }

    }

    private void createCache(int size) {

        Object[] objArr = {size};
        ChangeQuickRedirect changeQuickRedirect = com.dianping.imagemanager.image.cache.memory.MemoryImageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1243696)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1243696);
        } else {
            // Holds at most 5 entries, because LruCache counts each entry as 1 by default; a sixth
            // put evicts the least recently used key.
            cache = new LruCache<String, byte[]>(size);
        }

    }

    private LruCache<String, byte[]> getCache() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = com.dianping.imagemanager.image.cache.memory.MemoryImageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8841157)) {
            return (LruCache<String, byte[]>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8841157);
        }

        if (cache == null) {
            createCache(5);
        }
        return cache;

    }

    public synchronized boolean put(String key, byte[] data) {

        Object[] objArr = {key, data};
        ChangeQuickRedirect changeQuickRedirect = com.dianping.imagemanager.image.cache.memory.MemoryImageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11056)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11056);
        }

        if (!DPImageEnvironment.getInstance().isGlobalMemCacheEnabled()) {
            return false;
        }

        // Null keys are refused with false. data must be non-null, since LruCache rejects null
        // values with NullPointerException.
        if (key == null) {
            return false;
        }
        // Putting an existing key replaces its bytes and marks it most recently used.
        getCache().put(key, data);

        return true;

    }

    public synchronized byte[] get(String key) {

        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = com.dianping.imagemanager.image.cache.memory.MemoryImageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9274972)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9274972);
        }

        if (!DPImageEnvironment.getInstance().isGlobalMemCacheEnabled()) {
            return null;
        }

        if (key == null) {
            return null;
        }
        // A hit also marks the key most recently used, which delays its eviction.
        byte[] ret = getCache().get(key);
        if (ret == null) {
            getCache().remove(key);
        }
        return ret;

    }

    public synchronized void clear() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = com.dianping.imagemanager.image.cache.memory.MemoryImageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3425723)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3425723);
        } else {
            // evictAll empties the cache but keeps the same LruCache and its capacity of 5.
            getCache().evictAll();
        }

    }

    private static class InstanceHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public static final MemoryImageCache INSTANCE = new MemoryImageCache();

        public InstanceHolder() {
        }

    }

}
