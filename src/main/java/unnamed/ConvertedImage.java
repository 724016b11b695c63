package unnamed;

import android.graphics.Bitmap;

import com.dianping.imagemanager.image.cache.CacheBucket;

import java.lang.ref.ReferenceQueue;

/**
 * A decoded image kept in the image loader's memory cache: the bitmap, the cache bucket it
 * belongs to, whether it is only a partial (down-sampled) load that a full request must load again,
 * and the size of the original image (-1 when unknown).
 */
public class ConvertedImage extends RefCountedResource<Bitmap> {

    private final CacheBucket cacheBucket;
    private final boolean needsReload;
    private final int originalWidth;
    private final int originalHeight;

    public ConvertedImage(Bitmap bitmap, CacheBucket cacheBucket, boolean needsReload, int originalWidth, int originalHeight) {
        super(bitmap);
        this.cacheBucket = cacheBucket;
        this.needsReload = needsReload;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
    }

    public Bitmap getBitmap() {
        return getReferent();
    }

    public CacheBucket getCacheBucket() {
        return cacheBucket;
    }

    public boolean needsReload() {
        return needsReload;
    }

    /** Whether this is a partial load, so a request for the full image may not use it. */
    public boolean needsFullLoad() {
        return needsReload;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public int getWidth() {
        return originalWidth;
    }

    public int getHeight() {
        return originalHeight;
    }

    /** The cache keeps a reference that remembers the bucket, flag and size once the bitmap is gone. */
    @Override
    public CacheReference createWeakRef(String key, ReferenceQueue referenceQueue) {
        return new CacheEntryRef(key, this, referenceQueue);
    }
}
