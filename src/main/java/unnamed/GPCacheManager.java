/*
 * Hands out one cache per bucket, creating it on first request and keeping it in a shared static
 * map. init runs only on its first call: it sets up DpCacheManager, then marks every bucket's
 * sub-folder as a preserved directory.
 */
package unnamed;

import android.content.Context;

import com.dianping.gryphon.GPCacheBucket;

import java.util.HashMap;

public class GPCacheManager {

    static {
        com.meituan.android.paladin.a.c(944811785520395761L);
    }

    public static HashMap<GPCacheBucket, CacheInterface> cacheMap = new HashMap<>();

    /**
     * A null bucket is mapped to DEFAULT, so null and DEFAULT callers get the same DefaultCache
     * instance.
     */
    public static CacheInterface getCache(GPCacheBucket bucket) {
        CacheInterface cache;
        if (bucket == null) {
            bucket = GPCacheBucket.DEFAULT;
        }
        cache = cacheMap.get(bucket);
        if (cache == null) {
            cache = new DefaultCache(bucket);
            cacheMap.put(bucket, cache);
        }
        return cache;
    }

    public static boolean initialized = false;

    public static void init(Context context) {
        if (!initialized) {
            DpCacheManager.init(context);
            for (GPCacheBucket bucket : GPCacheBucket.values()) {
                DpCacheManager.getInstance().addPreservedDir(bucket.subFolder);
            }
            initialized = true;
        }
    }
}
