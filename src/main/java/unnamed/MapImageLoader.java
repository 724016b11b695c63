/*
 * Loads and scales bitmaps for map drawing. loadImage serves four named overlay types from a
 * static LruCache keyed by URL. On a miss it builds a request through PicassoHelper and wraps the
 * caller's target, so that successful loads of those types are cached before being forwarded.
 * Failures, a null request and exceptions all reach the caller's target as onBitmapFailed. Because
 * the cache is static, every loader instance shares it. resizeBitmap and scaleBitmap stretch a
 * bitmap to a target size, and getPixelMarker lazily builds one shared marker descriptor from a
 * drawable resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class MapImageLoader {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context appContext;
    /**
     * Shared across all instances; set once by getPixelMarker and reused afterwards.
     */
    public static BitmapDescriptor pixelMarker;

    public interface FinishListener {
        void onFinish();
    }

    static {
        com.meituan.android.paladin.a.c(-5804947792386974814L);
    }

    //记录地图加载关键的Bitmap
    public static final int cacheSize = (int)(Runtime.getRuntime().maxMemory() / 1024) / 8;
    /**
     * The budget is in kilobytes: maxMemory/1024 gives the heap in KB, and /8 takes an eighth of
     * it. For example, a 256 MB heap gives 262144/8 = 32768 KB. sizeOf also reports KB so that
     * both sides use the same unit.
     */
    public static final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize){
        @Override
        protected int sizeOf(String key, Bitmap value) {
            if(value != null) {
                return value.getByteCount() / 1024;
            } else {
                return 1;
            }
        }
    };

    /**
     * 1像素Bitmap描述，首次调用时创建并缓存
     */
    public static BitmapDescriptor getPixelMarker(Context context) {
        Object[] patchArgs = {context};
        if (PatchProxy.isSupport(patchArgs, null, changeQuickRedirect, 15247422)) {
            return (BitmapDescriptor) PatchProxy.accessDispatch(patchArgs, null, changeQuickRedirect, 15247422);
        }
        // Creation is skipped while context is null, so a first call with null returns null and a
        // later call with a context still creates the descriptor.
        if (pixelMarker == null && context!= null) {
            pixelMarker =  BitmapDescriptorFactory.fromResource(context.getApplicationContext(),
                    com.meituan.android.paladin.a.d(R.drawable.mmp_pixel1));
        }
        return pixelMarker;
    }

    public MapImageLoader(Context context) {
        Object[] patchArgs = {context};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 14255460)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 14255460);
            return;
        }
        // The application context is kept rather than the one passed in. A null context leaves
        // appContext null, which makes loadImage return without calling the target.
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static MapImageLoader create(Context context) {
        Object[] patchArgs = {context};
        if (PatchProxy.isSupport(patchArgs, null, changeQuickRedirect, 6417219)) {
            return (MapImageLoader) PatchProxy.accessDispatch(patchArgs, null, changeQuickRedirect, 6417219);
        }
        return new MapImageLoader(context);
    }

    /**
     * 按照目标宽高进行拉伸，返回拉伸后的图片；宽或高小于等于0时沿用原尺寸
     *
     * @param img 图片Bitmap
     * @param targetWidth 目标缩放宽度
     * @param targetHeight 目标缩放高度
     * @return 拉伸后Bitmap
     */
    public static Bitmap resizeBitmap(Bitmap img, int targetWidth, int targetHeight) {
        Object[] patchArgs = {img, targetWidth, targetHeight};
        if (PatchProxy.isSupport(patchArgs, null, changeQuickRedirect, 8533361)) {
            return (Bitmap) PatchProxy.accessDispatch(patchArgs, null, changeQuickRedirect, 8533361);
        }
        if (img == null) {
            return null;
        }
        // Only the case where both sizes are negative returns early. A single non-positive size
        // falls through and is replaced by the source size below; for example, a target of (0, 50)
        // on a 100x200 bitmap becomes (100, 50), which scales by 1.0 and 0.25.
        if (targetHeight < 0 && targetWidth < 0) return img;

        int srcWidth = img.getWidth();
        int srcHeight = img.getHeight();

        // Guards the divisions below against a zero source size.
        if (srcWidth == 0 || srcHeight == 0) return img;

        // if img size equal target size, do not need resize
        if (srcWidth == targetWidth && srcHeight == targetHeight)
            return img;

        if (targetWidth <= 0)
            targetWidth = srcWidth;
        if (targetHeight <= 0)
            targetHeight = srcHeight;
        // do not need to resize if same size
        if (srcWidth == targetWidth && srcHeight == targetHeight)
            return img;
        // The cast makes this float division: a target of 150 over a source of 100 gives 1.5, not
        // 1.
        float w = (float) targetWidth / srcWidth;
        float h = (float) targetHeight / srcHeight;
        Matrix m = new Matrix();
        m.postScale(w, h);

        // The true flag turns on bitmap filtering while scaling; the result is a new bitmap, and
        // img is left unchanged.
        return Bitmap.createBitmap(img, 0, 0, srcWidth, srcHeight, m, true);
    }

    /**
     * 按照目标宽高进行拉伸，返回拉伸后的图片；宽或高小于等于0时沿用原尺寸
     *
     * @param img 图片Bitmap
     * @param targetWidth 目标缩放宽度
     * @param targetHeight 目标缩放高度
     * @return 拉伸后Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap img, float targetWidth, float targetHeight) {
        Object[] patchArgs = {img, targetWidth, targetHeight};
        if (PatchProxy.isSupport(patchArgs, null, changeQuickRedirect, 7979007)) {
            return (Bitmap) PatchProxy.accessDispatch(patchArgs, null, changeQuickRedirect, 7979007);
        }
        if (img == null) {
            return null;
        }
        if (targetHeight < 0 && targetWidth < 0) return img;

        int srcWidth = img.getWidth();
        int srcHeight = img.getHeight();

        if (srcWidth == 0 || srcHeight == 0) return img;

        // if img size equal target size, do not need resize
        if (srcWidth == targetWidth && srcHeight == targetHeight)
            return img;

        if (targetWidth <= 0)
            targetWidth = srcWidth;
        if (targetHeight <= 0)
            targetHeight = srcHeight;
        // do not need to resize if same size
        if (srcWidth == targetWidth && srcHeight == targetHeight)
            return img;
        // targetWidth is already a float, so this is float division: 75.5 over 151 gives 0.5.
        float w = targetWidth / srcWidth;
        float h = targetHeight / srcHeight;
        Matrix m = new Matrix();
        m.postScale(w, h);

        return Bitmap.createBitmap(img, 0, 0, srcWidth, srcHeight, m, true);
    }

    /**
     * Delivers exactly one callback to target on every path except an early return for a null
     * target or a null appContext, which produces no callback at all.
     */
    public void loadImage(final MapContext mapContext, final String url, final String type, final com.squareup.picasso.k target) {
        Object[] patchArgs = {mapContext, url, type, target};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 12072498)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 12072498);
            return;
        }
        if (target == null || appContext == null) {
            return;
        }

        // Any exception in this block fails the target with no drawable.
        try {
            // Only these four types are read from or written to the cache; every other type always
            // goes through a request.
            if(type.equals("multiArrowLine") || type.equals("singleArrowLine") || type.equals("dotLine")
                || type.equals("userLocation")) {
                if(bitmapCache.get(url) != null) {
                    target.onBitmapLoaded(bitmapCache.get(url), null);
                    return;
                }
            }

            com.squareup.picasso.i requestCreator = PicassoHelper.createRequest(
                    appContext,
                    url,
                    mapContext.getContext()
            );
            // Reports code 1201 to the map context in addition to failing the target.
            if (requestCreator == null) {
                target.onBitmapFailed(null);
                String.format(Locale.getDefault(), "url:%s", url);
                mapContext.notifyError(1201, "requestCreator is null");
                return;
            }

            // This wrapper exists so that a successful load can be cached before the caller's
            // target sees the bitmap; the other two callbacks pass straight through.
            com.squareup.picasso.k newTarget = new com.squareup.picasso.k() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if(type.equals("multiArrowLine") || type.equals("singleArrowLine") || type.equals("dotLine")
                            || type.equals("userLocation")) {
                        // A later loadImage call with the same URL and one of these types returns
                        // this bitmap without a new request.
                        getBitmapCache().put(url, bitmap);
                    }
                    target.onBitmapLoaded(bitmap, from);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    target.onBitmapFailed(errorDrawable);
                    String.format(Locale.getDefault(), "url:%s", url);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    target.onPrepareLoad(placeHolderDrawable);
                }
            };

            requestCreator.X(newTarget);
        } catch (Exception e) {
            target.onBitmapFailed(null);
        }
    }

    public static LruCache getBitmapCache() {
        return bitmapCache;
    }
}
