/*
 * Loads bitmaps into an ImageView from a memory cache, or else from a background decode. load
 * shows a cached bitmap at once or starts a LoadBitmapTask on a four-thread pool. The task reads
 * the string as a local file path, first for size and then for a downsampled decode. On the UI
 * thread it stores the result in the shared cache through putBitmap, then shows it only if the
 * view's tag still names the same path. The view tag set in load is what ties a finished task to
 * the view's current request.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.SoftReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 图片加载
 * Loads bitmap and caches into softReference / lruCache.
 */
public class ImageLoader3 implements ImageLoader6 {
    static {
        com.meituan.android.paladin.a.c(-6150416902220125266L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public BitmapLruCache<String, Bitmap> memoryCache;
    public java.util.concurrent.Executor executor;

    public ImageLoader3() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImageLoader3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                12307725)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,
                    12307725);
            return;
        }
        // Cache budget is one eighth of the heap limit in kilobytes; for example, a 256 MB limit
        // gives 262144 KB and a 32768 KB cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        this.memoryCache = new BitmapLruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Weighs each entry in kilobytes to match the budget's unit, so a 1000x1000
                // ARGB_8888 bitmap (4000000 bytes) counts as 3906.
                return value.getByteCount() / 1024;
            }
        };
        // At most four decodes run at once; further tasks queue in the pool.
        this.executor = Executors.newFixedThreadPool(4);
    }

    private void putBitmapIfAbsent(String url, Bitmap bitmap) {
        Object[] objArr = new Object[]{url, bitmap};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                3251061)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,
                    3251061);
            return;
        }
        // Empty keys and null bitmaps are dropped, and an existing entry is never replaced, so the
        // first bitmap stored for a path stays.
        if (!TextUtils.isEmpty(url) && bitmap != null) { // validation
            if (getBitmap(url) == null) // non-existence
                memoryCache.put(url, bitmap);
        }
    }

    @Override
    public void load(Activity activity, String url, /* non-null */ ImageView imgView,
                     int maxWidth, int maxHeight) {
        Object[] objArr = new Object[]{activity, url, imgView, Integer.valueOf(maxWidth), Integer.valueOf
                (maxHeight)};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                7008078)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,
                    7008078);
            return;
        }
        // The tag is set on both branches, so a task still running for this view's earlier path
        // will see a different tag and will not overwrite the view.
        Bitmap bitmap = getBitmap(url);
        imgView.setTag(url);
        if (bitmap != null)
            imgView.setImageBitmap(bitmap);
        else {
            // Each cache miss starts its own decode; two quick loads of the same uncached path
            // decode it twice, and the cache keeps the first result.
            new LoadBitmapTask(this, imgView, url, maxWidth, maxHeight).executeOnExecutor(executor);
        }

    }

    /**
     * Holds the loader and view only through soft references, so a pending decode does not by
     * itself keep either one reachable.
     */
    private static class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SoftReference<ImageLoader3> ownerRef;
        public SoftReference<ImageView> viewRef;
        public int maxWidth;
        public int maxHeight;
        public String path;

        public LoadBitmapTask(ImageLoader3 owner, ImageView imgView, String path, int maxWidth,
                              int maxHeight) {
            Object[] objArr = new Object[]{owner, imgView, path, Integer.valueOf(maxWidth),
                    Integer.valueOf
                            (maxHeight)};
            ChangeQuickRedirect changeQuickRedirect = LoadBitmapTask.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                    612833)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,
                        612833);
                return;
            }
            this.ownerRef = new SoftReference<>(owner);
            this.viewRef = new SoftReference<>(imgView);
            this.path = path;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            Object[] objArr = new Object[]{params};
            ChangeQuickRedirect changeQuickRedirect = LoadBitmapTask.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                    6159452)) {
                return (Bitmap) PatchProxy.accessDispatch(objArr, this,
                        changeQuickRedirect, 6159452);
            }
            // An empty path yields null, which makes onPostExecute return without caching or
            // showing anything.
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills in the image dimensions without allocating pixels; the
            // sample size is then computed from those dimensions and the requested maximums.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Calculate inSampleSize
            options.inSampleSize = DrawableHelper2.calculateInSampleSize(options, maxWidth, maxHeight);
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // The real decode uses that sample size and returns null if the file is missing or
            // cannot be decoded.
            return BitmapFactory.decodeFile(path, options);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            Object[] objArr = new Object[]{bitmap};
            ChangeQuickRedirect changeQuickRedirect = LoadBitmapTask.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                    2377727)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,
                        2377727);
                return;
            }
            if (bitmap == null)
                return;
            ImageLoader3 owner;
            // The bitmap is cached even when the view has since been collected, so a later load of
            // the same path hits the cache.
            if ((owner = this.ownerRef.get()) != null)
                ImageLoader3.putBitmap(owner, path, bitmap);
            ImageView imgView;
            if ((imgView = viewRef.get()) == null)
                return;
            // The bitmap is shown only if the view's tag is still this exact path; otherwise the
            // view was rebound to another path by a newer load call, and showing it would put the
            // wrong image in place.
            Object tagObj = imgView.getTag();
            if (tagObj instanceof String) {
                String imgUrl = (String) tagObj;
                if (!TextUtils.isEmpty(imgUrl)) {
                    if (TextUtils.equals(imgUrl, path)) {
                        imgView.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }

    /**
     * Static entry point that lets the nested task reach the private insert-if-absent method.
     */
    public static void putBitmap(ImageLoader3 imgLoader, String path, Bitmap bitmap) {
        imgLoader.putBitmapIfAbsent(path, bitmap);
    }

    private Bitmap getBitmap(String url) {
        Object[] objArr = new Object[]{url};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                11187448)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this,
                    changeQuickRedirect, 11187448);
        }
        // Plain lookup against the cache; load checks it before starting any background work, and
        // putBitmapIfAbsent checks it before inserting.
        return memoryCache.get(url);
    }
}
