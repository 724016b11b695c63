/*
 * Links image loads, by cache key, to the ImageView that asked for them and passes finished
 * bitmaps to that view. cacheImage registers a request with its view, getCache exposes the shared
 * cache, and evict drops an entry. The cache's get returns the registered request, and its put
 * posts the bitmap to the view's message queue. All static entry points share the single
 * WeakImageCache held in InstanceHolder, and that object's monitor guards the map.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class ImageCacheManager {
    public static void evict(String str) {
        InstanceHolder.getInstance().removeEntry(str);
    }

    public static DigestUpdatable createRequest(String str, int width, int height, long maxAge, int retryCount, int retryInterval, boolean enableMemCache, boolean enableDiskCache, int bitmapDecodeTime, boolean disableTransition) {
        return new ImageRequestImpl(str, width, height, maxAge, retryCount, retryInterval, enableMemCache, enableDiskCache, bitmapDecodeTime, disableTransition);
    }

    public static ImageCache getCache() {
        return InstanceHolder.getInstance();
    }

    public static void cacheImage(String cacheKey, DigestUpdatable imageRequest, ImageView imageView) {
        InstanceHolder.getInstance().storeEntry(cacheKey, imageRequest, imageView);
    }


    private static class InstanceHolder {

        /**
         * Created when InstanceHolder is first initialized, and shared by every static method of
         * the outer class.
         */
        public static WeakImageCache instance = new WeakImageCache();

        public static WeakImageCache getInstance() {
            return instance;
        }
    }

    public interface ImageCache {
        DigestUpdatable get(String cacheKey);

        void put(String cacheKey, Bitmap bitmap, int bitmapDecodeTime, boolean enableDiskCache);
    }

    private static final class WeakImageCache implements ImageCache {

        /**
         * WeakHashMap holds its String keys weakly, so an entry can disappear once no other
         * reference to the key string remains.
         */
        public WeakHashMap<String, ViewEntry> entries;

        public WeakImageCache() {
            entries = new WeakHashMap<String, ViewEntry>();
        }

        private synchronized void storeEntry(String cacheKey, DigestUpdatable imageRequest, ImageView imageView) {
            // Registering the same key again replaces the earlier request and view.
            entries.put(cacheKey, new ViewEntry(imageRequest, imageView));
        }

        private synchronized void removeEntry(String cacheKey) {
            entries.remove(cacheKey);
        }

        @Override
        public DigestUpdatable get(String cacheKey) {
            ViewEntry entry;
            // Only the map lookup holds the lock; the request is read from the entry after it is
            // released.
            synchronized (this) {
                entry = entries.get(cacheKey);
            }
            if (entry == null) {
                return null;
            }
            return entry.request;
        }

        @Override
        public void put(final String cacheKey, final Bitmap bitmap, int bitmapDecodeTime, boolean enableDiskCache) {
            final ImageView imageView;
            synchronized (this) {
                // With no entry there is nothing to deliver. If the view has already been
                // collected, the stale entry is removed instead.
                ViewEntry viewEntry = entries.get(cacheKey);
                if (viewEntry == null) {
                    return;
                }
                imageView = viewEntry.viewRef.get();
                if (imageView == null) {
                    entries.remove(cacheKey);
                    return;
                }
            }
            // When Picasso.s0() returns true, a null bitmap or one of 100 MiB (104857600 bytes) or
            // more is skipped. Otherwise any bitmap, null included, is posted to the view.
            if (Picasso.s0()) {
                if (bitmap != null && bitmap.getByteCount() < 100 * 1024 * 1024) {
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            } else {
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
            // With enableDiskCache the entry is removed after posting, so a later put for the key
            // finds nothing. Without it, the entry stays for further puts.
            if (enableDiskCache) {
                removeEntry(cacheKey);
            }
        }
    }

    /**
     * Holds the request strongly and the view only through a WeakReference, so an entry does not
     * keep the view alive.
     */
    private static final class ViewEntry {
        public DigestUpdatable request;

        public WeakReference<ImageView> viewRef;

        public ViewEntry(DigestUpdatable request, ImageView view) {
            this.request = request;
            this.viewRef = new WeakReference<ImageView>(view);
        }
    }
}
