/*
 * Loads bitmaps by uri through an LRU memory cache that is shared by callers and a background
 * worker. getBitmap decodes on the caller's thread whenever the cache has no usable bitmap.
 * loadBitmapAsync answers from the cache at once, or queues a LoadTask on the executor. That task
 * decodes the bitmap, caches it and then calls back. release ends the executor and empties the
 * cache, so it belongs at the end of the loader's use.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.dianping.video.util.UnifyCodeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TextureBitmapLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android's LruCache synchronizes its own methods. With the default sizeOf each bitmap counts
     * as one, so the limit is a number of bitmaps, not bytes.
     */
    public LruCache<String,Bitmap> bitmapCache;

    static {
        com.meituan.android.paladin.a.c(-9221987192670099888L);
    }

    public interface Callback2 {
        void onLoaded(String uri, Bitmap bitmap);

        void onFail(String uri);
    }

    /**
     * Worker pool for asynchronous decodes. release shuts it down.
     */
    public ThreadPoolExecutor executor;

    public TextureBitmapLoader(int cacheSize) {
        Object[] args = {cacheSize};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2518314)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2518314);
            return;
        }
        // The arguments ask for no core threads, at most one thread kept 30 seconds when idle, and
        // an unbounded queue. Queued loads are therefore decoded one after another in the order
        // they were submitted.
        executor = Jarvis.newThreadPoolExecutor("peacock-getTexture", 0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // LruCache rejects a maximum size of zero or less, so the size is raised to at least 1.
        // For example, cacheSize 0 gives a cache of one bitmap.
        bitmapCache = new LruCache<>(Math.max(cacheSize, 1));
    }

    /**
     * After shutdown, tasks already queued still run but new submissions are not accepted.
     * evictAll then empties the cache.
     */
    public void release() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1562643)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1562643);
            return;
        }
        if (!executor.isShutdown()) {
            executor.shutdown();
        }
        bitmapCache.evictAll();
    }

    /**
     * Returns at once on a usable cache hit. On a miss it decodes on the calling thread, so the
     * call can block.
     */
    public Bitmap getBitmap(String uri, int width, int height) {
        Object[] args = {uri, width, height};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4009533)) {
            return (Bitmap) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4009533);
        }
        Bitmap bitmap = bitmapCache.get(uri);
        // A recycled bitmap can no longer be drawn. It is therefore treated like a miss: removed,
        // then replaced by a fresh decode of the same uri.
        if(bitmap == null || bitmap.isRecycled()) {
            bitmapCache.remove(uri);
            bitmap = BitmapDecodeUtils.decodeBitmap(uri, width, height, AppGlobals.context, AppGlobals.templatePath);
            bitmapCache.put(uri, bitmap);
        }
        return bitmap;
    }

    /**
     * On a usable cache hit the callback runs immediately on the caller's thread. On a miss it
     * runs later on the worker thread, so callers must not assume either thread.
     */
    public void loadBitmapAsync(String uri, int width, int height, Callback2 callback) {
        Object[] args = {uri, width, height, callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 89280)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 89280);
            return;
        }
        final Bitmap bitmap = bitmapCache.get(uri);
        if (bitmap != null && !bitmap.isRecycled()) {
            callback.onLoaded(uri, bitmap);
        } else {
            bitmapCache.remove(uri);
            // Each miss queues its own task. Two calls for the same uri made before the first
            // finishes decode it twice, and the later put replaces the earlier bitmap.
            submitLoad(uri, width, height, callback);
            Logger9.d("TextureImageUtils", "bitmap == null");
        }
    }

    private void submitLoad(String uri, int width, int height, Callback2 callback) {
        Object[] args = {uri, width, height, callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13194466)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13194466);
            return;
        }
        executor.execute(new LoadTask(uri, width, height, callback));
    }

    /**
     * Non-static inner class so that run can reach the loader's cache. It carries one request's
     * uri, target size and callback.
     */
    private class LoadTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String uri;
        public int width;
        public int height;
        public Callback2 callback;

        public LoadTask (String uri, int width, int height, Callback2 callback) {
            Object[] args = {TextureBitmapLoader.this, uri, width, height, callback};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15147232)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15147232);
                return;
            }
            this.uri = uri;
            this.width = width;
            this.height = height;
            this.callback = callback;
        }

        @Override
        public void run() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11730254)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11730254);
                return;
            }
            try {
                // The logged time covers the decode, the cache put and the callback together.
                long startTime = System.currentTimeMillis();
                Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(uri, width, height, AppGlobals.context, AppGlobals.templatePath);
                // Caching before the callback lets another request for the same uri hit the cache
                // even while this callback is still running.
                bitmapCache.put(uri, bitmap);
                callback.onLoaded(uri, bitmap);
                if (Logger9.isEnabled()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("create bitmap : ");
                    stringBuilder.append("size = ");
                    stringBuilder.append(bitmap.getWidth());
                    stringBuilder.append(" - ");
                    stringBuilder.append(bitmap.getHeight());
                    stringBuilder.append(" : ");
                    stringBuilder.append("cost time = ");
                    stringBuilder.append(System.currentTimeMillis() - startTime);
                    Logger9.d("TextureImageUtils", stringBuilder.toString());
                }
            } catch (Exception e) {
                // Any exception raised by the decode, the cache put, the callback or the log
                // building lands here. The stack trace is logged under a decode-error tag and the
                // callback receives onFail.
                UnifyCodeLog.e("TextureImageUtilsDecodeError", ThrowableUtils.getStackTraceString(e));
                callback.onFail(uri);
            }
        }
    }
}
