/*
 * Lazily creates and holds one bitmap LRU cache and one small thread pool for media work. Each
 * getter builds its object on the first call and returns the same object afterwards.
 */
package unnamed;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MediaCacheManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8217564474761031376L);
    }

    /**
     * Both fields stay null until their getter first runs, so read them through the getters.
     */
    public BitmapLruCache<String, Bitmap> bitmapCache;
    public ThreadPoolExecutor threadPool;

    public BitmapLruCache<String, Bitmap> getBitmapCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12518080)) {
            return (BitmapLruCache) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12518080);
        }
        if (bitmapCache == null) {
            // Created with 100 as its constructor argument.
            bitmapCache = new BitmapLruCache<>(100);
        }
        return bitmapCache;
    }

    public ThreadPoolExecutor getThreadPool() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15742454)) {
            return (ThreadPoolExecutor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15742454);
        }
        if (threadPool == null) {
            // Core size 3, at most 3 threads, and idle threads (core included) end after 5 ms. The
            // deque is unbounded, so new tasks are queued rather than rejected.
            threadPool = Jarvis.newThreadPoolExecutor("MediaAdapter", 3, 3, 5, TimeUnit.MILLISECONDS,
                    new LinkedBlockingDeque<Runnable>());
            threadPool.allowCoreThreadTimeOut(true);
        }
        return threadPool;
    }

}
