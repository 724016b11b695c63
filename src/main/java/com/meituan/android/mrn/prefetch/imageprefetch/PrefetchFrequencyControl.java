/*
 * Remembers which image URL and pixel size combinations have already loaded, so
 * triggerDownloadImage can skip them. One shared instance holds these keys in a BitmapLruCache.
 * cache records a key after a successful load, and isCached tests whether the cache returns a
 * value for it.
 */
package com.meituan.android.mrn.prefetch.imageprefetch;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BitmapLruCache;

public class PrefetchFrequencyControl {

    public static ChangeQuickRedirect changeQuickRedirect;
    public BitmapLruCache<String, Integer> mCacheImage;
    /**
     * Source of the values stored by cache: it starts at 0 and is pre-incremented, so the first
     * key gets 1 and the next 2. isCached only checks that some value is present.
     */
    public int idGenerate;

    static {
        a.c(-6483728379466476565L);
    }

    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final PrefetchFrequencyControl INSTANCE = new PrefetchFrequencyControl();

        public InstanceHolder() {}
    }

    private PrefetchFrequencyControl() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2390196)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2390196);
            return;
        }
        mCacheImage = new BitmapLruCache<>(300);
        idGenerate = 0;
    }

    public static PrefetchFrequencyControl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void cache(String key) {
        Object[] args = {key};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5981716)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5981716);
            return;
        }
        mCacheImage.put(key, ++idGenerate);
    }

    public boolean isCached(String key) {
        Object[] args = {key};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10006824)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10006824);
        }
        // A null key counts as not cached and never reaches the cache lookup.
        if (key == null) {
            return false;
        }
        return mCacheImage.get(key) != null;
    }
}
