/*
 * Assembles an ImageLoader from Glide engine parts, creating each part that was not set
 * beforehand: thread pools, bitmap pool, memory cache, disk cache, engine and decode format. Only
 * the disk cache has a setter here, so build makes every other part from defaults. build also
 * reads ImageLoadConfig to decide whether to register an activity lifecycle callback and whether
 * to attach extra executors to a new engine.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;

import java.util.concurrent.ExecutorService;

public class ImageLoaderBuilder {
    private final Context appContext;
    private com.bumptech.glide.load.engine.b engine;
    private ResponseHandler memoryCache;
    private BitmapReusePool bitmapPool;
    private ExecutorService sourceExecutor;
    private ExecutorService diskCacheExecutor;
    private DecodeFormat decodeFormat;
    private com.bumptech.glide.load.engine.cache.a.a_2 diskCache;

    static {
        com.meituan.android.paladin.a.c(2915812652856973794L);
    }

    public ImageLoaderBuilder(final Context context) {
        // Only the application context is kept, and the lifecycle hook in build runs only when
        // this context is an Application instance.
        this.appContext = context.getApplicationContext();
    }

    ImageLoader build() {
        if (sourceExecutor == null) {
            // There is always at least one source thread. For example, an 8-core device gets a
            // pool of 8, and ImageLoadConfig records the same count.
            int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
            sourceExecutor = new FifoPriorityThreadPoolExecutor(cores);
            ImageLoadConfig.setProcessorCount(cores);
        }

        if (diskCacheExecutor == null) {
            // Disk cache work gets a single thread, so its tasks run one at a time.
            diskCacheExecutor = new FifoPriorityThreadPoolExecutor(1);
        }

        // One calculator sizes both the bitmap pool and the memory cache, and it is created even
        // when both were already set.
        CacheSizeCalculator calculator = new CacheSizeCalculator(appContext);

        if (bitmapPool == null) {
            int size = calculator.getBitmapPoolSize();
            bitmapPool = new com.bumptech.glide.load.engine.bitmap_recycle.c(size);
        }

        if (memoryCache == null) {
            memoryCache = new ImageMemoryCache(calculator.getMemoryCacheSize());
        }

        if (diskCache == null) {
            diskCache = new com.bumptech.glide.load.engine.cache.f(appContext);
        }
        boolean isEnabledGlideActivityObserver = ImageLoadConfig.getInstance().isActivityObserverEnabled();
        // The callback stores the time of each activity creation in ImageLoadConfig and ignores
        // all other lifecycle events.
        if (isEnabledGlideActivityObserver && appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    ImageLoadConfig.setActivityCreatedTime(System.currentTimeMillis());
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        // An engine set beforehand is used as it is, so the observer and extra executors are
        // attached only to an engine made here.
        if (engine == null) {
            engine = new com.bumptech.glide.load.engine.b(memoryCache, diskCache, diskCacheExecutor, sourceExecutor);
            if (isEnabledGlideActivityObserver) {
                engine.n(new FifoPriorityThreadPoolExecutor(ImageLoadConfig.getInstance().getObserverThreadCount()));
            }
            if (ImageLoadConfig.getInstance().isExtraExecutorEnabled()) {
                engine.m(new FifoPriorityThreadPoolExecutor(ImageLoadConfig.getInstance().getExtraThreadCount()));
            }
        }

        if (decodeFormat == null) {
            decodeFormat = DecodeFormat.DEFAULT;
        }

        return new ImageLoader(engine, memoryCache, bitmapPool, appContext, decodeFormat);
    }

    public ImageLoaderBuilder setDiskCache(com.bumptech.glide.load.engine.cache.a.a_2 diskCache) {
        this.diskCache = diskCache;
        return this;
    }
}
