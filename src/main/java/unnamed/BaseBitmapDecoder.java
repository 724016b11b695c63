/*
 * Base for bitmap decoders. It holds an application context and a requested output size, and it
 * sends bitmap reuse through the SharedBitmapPool singleton. Subclasses take pooled bitmaps with
 * getCachePoolBitmap and return them with setCachePoolBitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseBitmapDecoder implements BitmapDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public int outWidth;
    public int outHeight;

    public BaseBitmapDecoder(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3176078)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3176078);
        } else {
            // Keeping the application context rather than the caller's keeps the decoder from
            // holding on to an Activity; a null context throws NullPointerException here.
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Stores the requested size as given, with no check for zero or negative values; subclasses
     * read outWidth and outHeight.
     */
    public void setOutWidthHeight(int outWidth, int outHeight) {
        this.outWidth = outWidth;
        this.outHeight = outHeight;
    }

    /**
     * Every decoder uses the same SharedBitmapPool.getInstance(), so pooled bitmaps are shared across
     * all of them.
     */
    public Bitmap getCachePoolBitmap(int width, int height, Bitmap.Config inPreferredConfig) {
        Object[] objArr = {new Integer(width), new Integer(height), inPreferredConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15026254)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15026254);
        }
        // Returns whatever the pool yields for this exact width, height and config; callers must
        // handle a result that does not fit.
        return SharedBitmapPool.getInstance().get(width, height, inPreferredConfig);
    }

    public void setCachePoolBitmap(Bitmap bitmap) {
        Object[] objArr = {bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3368168)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3368168);
        } else {
            // Hands the bitmap back for reuse, so the caller must stop drawing with it after this
            // call.
            SharedBitmapPool.getInstance().put(bitmap);
        }
    }
}
