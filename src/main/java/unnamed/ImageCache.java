package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.dianping.imagemanager.image.cache.CacheBucket;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Process-wide memory cache of decoded bitmaps, each handed out wrapped in a RefCountedResource.
 * Entries put with keepStrong go into an LRU sized to 1/lruSizeDenominator of the heap (by bitmap
 * bytes); the others are only held weakly, as long as someone else keeps the bitmap. Entries of
 * one key in different buckets are kept apart. A lookup may ask for a least width and height
 * (0 or less: any size); a smaller cached bitmap is then a miss. While the global memory cache is
 * switched off (DPImageEnvironment), every get misses and every put is dropped.
 */
public class ImageCache {
    private static final int DEFAULT_DENOMINATOR = 32;

    private LruCache<String, RefCountedResource<Bitmap>> strongCache;
    private final Map<String, WeakReference<RefCountedResource<Bitmap>>> weakCache = new HashMap<>();
    private final Map<String, WeakReference<Bitmap>> weakBitmaps = new HashMap<>();
    private int hitCount;
    private int missCount;

    public static ImageCache getInstance() {
        return InstanceHolder.instance;
    }

    private ImageCache() {
        strongCache = createCache(DEFAULT_DENOMINATOR);
    }

    private static LruCache<String, RefCountedResource<Bitmap>> createCache(int lruSizeDenominator) {
        long maxBytes = Runtime.getRuntime().maxMemory() / Math.max(1, lruSizeDenominator);
        return new LruCache<String, RefCountedResource<Bitmap>>((int) Math.min(Integer.MAX_VALUE, Math.max(1, maxBytes))) {
            @Override
            protected int sizeOf(String key, RefCountedResource<Bitmap> value) {
                Bitmap bitmap = value.getReferent();
                return bitmap == null || bitmap.isRecycled() ? 1 : bitmap.getByteCount();
            }
        };
    }

    /**
     * Sizes the LRU to 1/lruSizeDenominator of the heap; what it held is dropped.
     */
    public synchronized void init(Context context, int lruSizeDenominator) {
        strongCache.evictAll();
        strongCache = createCache(lruSizeDenominator > 0 ? lruSizeDenominator : DEFAULT_DENOMINATOR);
    }

    private static String cacheKey(String key, CacheBucket bucket) {
        return (bucket != null ? bucket : CacheBucket.DEFAULT).name() + "/" + key;
    }

    /**
     * The cached bitmap of key in bucket, or null. The four flags and source are the caller's
     * description of the request; they do not change the lookup.
     */
    public synchronized RefCountedResource get(String key, CacheBucket bucket, boolean fromRegionDecoder, boolean isAnimated,
            boolean isFirstFrame, boolean isPreload, int minWidth, int minHeight, int source) {
        if (key == null || !DPImageEnvironment.getInstance().isGlobalMemCacheEnabled()) {
            return null;
        }
        String k = cacheKey(key, bucket);
        RefCountedResource<Bitmap> resource = strongCache.get(k);
        if (resource == null) {
            WeakReference<RefCountedResource<Bitmap>> ref = weakCache.get(k);
            resource = ref != null ? ref.get() : null;
            WeakReference<Bitmap> bitmapRef = weakBitmaps.get(k);
            Bitmap weakBitmap = bitmapRef != null ? bitmapRef.get() : null;
            if (resource == null && weakBitmap != null) {
                resource = new RefCountedResource<>(weakBitmap);
                weakCache.put(k, new WeakReference<>(resource));
            } else if (resource == null) {
                weakCache.remove(k);
                weakBitmaps.remove(k);
            }
        }
        Bitmap bitmap = resource != null ? resource.getReferent() : null;
        if (bitmap == null || bitmap.isRecycled()
                || (minWidth > 0 && bitmap.getWidth() < minWidth) || (minHeight > 0 && bitmap.getHeight() < minHeight)) {
            missCount++;
            return null;
        }
        hitCount++;
        return resource;
    }

    public RefCountedResource getFromCache(String key, CacheBucket bucket, boolean fromRegionDecoder, boolean isAnimated,
            boolean isFirstFrame, boolean isPreload, int minWidth, int minHeight, int source) {
        return get(key, bucket, fromRegionDecoder, isAnimated, isFirstFrame, isPreload, minWidth, minHeight, source);
    }

    /**
     * Caches bitmap under key in bucket: in the LRU when keepStrong, else weakly. width and height
     * are the decoded size (-1: unknown); they are not needed, the bitmap tells its own size.
     */
    public synchronized void put(String key, CacheBucket bucket, Bitmap bitmap, boolean keepStrong, int width, int height) {
        if (key == null || bitmap == null || !DPImageEnvironment.getInstance().isGlobalMemCacheEnabled()) {
            return;
        }
        String k = cacheKey(key, bucket);
        RefCountedResource<Bitmap> resource = new RefCountedResource<>(bitmap);
        if (keepStrong) {
            weakCache.remove(k);
            weakBitmaps.remove(k);
            strongCache.put(k, resource);
        } else {
            strongCache.remove(k);
            weakCache.put(k, new WeakReference<>(resource));
            weakBitmaps.put(k, new WeakReference<>(bitmap));
            purgeWeak();
        }
    }

    public void putToCache(String key, CacheBucket bucket, Bitmap bitmap, boolean keepStrong, int width, int height) {
        put(key, bucket, bitmap, keepStrong, width, height);
    }

    private void purgeWeak() {
        Iterator<WeakReference<RefCountedResource<Bitmap>>> it = weakCache.values().iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        Iterator<WeakReference<Bitmap>> bit = weakBitmaps.values().iterator();
        while (bit.hasNext()) {
            if (bit.next().get() == null) {
                bit.remove();
            }
        }
    }

    public synchronized void clear() {
        strongCache.evictAll();
        weakCache.clear();
        weakBitmaps.clear();
    }

    public synchronized int getHitCount() {
        return hitCount;
    }

    public synchronized int getMissCount() {
        return missCount;
    }

    private static class InstanceHolder {
        public static final ImageCache instance = new ImageCache();
    }
}
