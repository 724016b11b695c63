/*
 * Image memory cache over ResourceCache3 with a fixed 10 MB limit, whose lookup rejects entries
 * that do not fit the current request. getCached returns an entry without a bitmap unchanged and
 * removes recycled bitmaps. It returns null for an RGB_565 bitmap when asked to, for an image
 * needing a full load when loadFull is false, and for a bitmap that is much smaller than the
 * requested size. evict builds the underlying cache at the given size only if it is not yet
 * initialized.
 */
package unnamed;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicMemoryCache extends ResourceCache3<ConvertedImage> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;

    static {
        com.meituan.android.paladin.a.c(5042798067568172726L);
    }

    public PicMemoryCache(String key) {
        ChangeQuickRedirect changeQuickRedirect = PicMemoryCache.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 999659)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 999659);
        } else {
            this.key = key;
        }
    }

    /**
     * Fixed cache size of 10 MB.
     */
    @Override
    public int getMaxSize() {
        ChangeQuickRedirect changeQuickRedirect = PicMemoryCache.changeQuickRedirect;
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1547740) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1547740)).intValue() : 10485760;
    }

    /**
     * Returns the cached image, or null when it is recycled or unsuitable for the requested size and format.
     */
    public ConvertedImage getCached(
            String cacheKey,
            boolean rejectRgb565,
            boolean loadFull,
            boolean reload,
            int width,
            int height) {
        ChangeQuickRedirect changeQuickRedirect = PicMemoryCache.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{cacheKey, new Byte(rejectRgb565 ? (byte) 1 : (byte) 0), new Byte(loadFull ? (byte) 1 : (byte) 0), new Byte(reload ? (byte) 1 : (byte) 0), new Integer(width), new Integer(height)}, this, changeQuickRedirect, 10925404)) {
            return (ConvertedImage) PatchProxy.accessDispatch(new Object[]{cacheKey, new Byte(rejectRgb565 ? (byte) 1 : (byte) 0), new Byte(loadFull ? (byte) 1 : (byte) 0), new Byte(reload ? (byte) 1 : (byte) 0), new Integer(width), new Integer(height)}, this, changeQuickRedirect, 10925404);
        }
        ConvertedImage cachedValue = get(cacheKey);
        // A missing entry gives null, and an entry without a bitmap is returned as is, skipping
        // every check below.
        if (cachedValue == null || cachedValue.getBitmap() == null) {
            return cachedValue;
        }
        Bitmap bitmap = cachedValue.getBitmap();
        // A recycled bitmap can't be drawn, so the entry is removed and the caller must load the
        // image again.
        if (bitmap.isRecycled()) {
            remove(cacheKey);
            return null;
        } else if (rejectRgb565 && bitmap.getConfig() == Bitmap.Config.RGB_565) {
            return null;
        } else {
            if (!loadFull && cachedValue.needsFullLoad()) {
                return null;
            }
            // A bitmap at or beyond the max texture size in either dimension is returned without
            // the size checks that follow.
            if (bitmap.getWidth() >= DPImageEnvironment.getInstance().getMaxTextureSize() || bitmap.getHeight() >= DPImageEnvironment.getInstance().getMaxTextureSize()) {
                return cachedValue;
            }
            // With no target size, a reload request drops any bitmap whose width differs from the
            // original width.
            if (width == 0 && height == 0 && bitmap.getWidth() != cachedValue.getOriginalWidth() && reload) {
                getCache().remove(cacheKey);
                return null;
            }
            // i becomes five times the ratio of requested to actual size, using integer division,
            // or stays -1 when no comparison applies; the width test takes precedence and the
            // height test runs only if it fails. Example: width 400 on a 200-pixel bitmap gives
            // 10, while 250 gives 6.
            int i = -1;
            if (width != 0 && bitmap.getWidth() != cachedValue.getOriginalWidth() && width > bitmap.getWidth() && cachedValue.getOriginalWidth() != -1) {
                i = (width * 5) / bitmap.getWidth();
            } else if (height != 0 && bitmap.getHeight() != cachedValue.getOriginalHeight() && height > bitmap.getHeight() && cachedValue.getOriginalHeight() != -1) {
                i = (height * 5) / bitmap.getHeight();
            }
            if (i != -1) {
                // The reported value carries whether this is a reload (200 or 100) plus i.
                PvReporter.reportSampledPv("picMemCache.reload.size", (reload ? 200 : 100) + i, 0, 0, 0, 5, 10000);
                // The entry is dropped when the request is at least 1.6 times the bitmap (i of 8
                // or more), or at least 1.2 times on a reload (i above 5); 250 on a 200-pixel
                // bitmap, i = 6, is kept unless reloading.
                if (i >= 8 || i > 5 && reload) {
                    getCache().remove(cacheKey);
                    return null;
                }
            }
            return cachedValue;
        }
    }

    public void evict(int size) {
        ChangeQuickRedirect changeQuickRedirect = PicMemoryCache.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, 3064483)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, 3064483);
        } else if (!initialized) {
            createCache(size);
        }
    }
}
