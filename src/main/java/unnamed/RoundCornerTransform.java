/*
 * Image transformation that scales a bitmap to the decoder's output size, then paints it into an
 * ARGB_8888 bitmap with rounded corners of a fixed radius. transform scales first, then calls
 * drawRoundedCorners with the shared bitmap pool. key yields a cache key that changes with the
 * radius.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundCornerTransform extends BaseBitmapDecoder {
    static {
        Paladin.trace(4156890943239004931L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The radius is used for both the x and y corner arcs, in the bitmap's pixel units.
     */
    public int radius;

    public RoundCornerTransform(Context context, int radius) {
        super(context);
        Object[] objArr = {context, new Integer(radius)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9329585)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9329585);
            return;
        }
        this.radius = radius;
    }

    private Bitmap drawRoundedCorners(BitmapPool pool, Bitmap bitmap) {
        Object[] objArr = {pool, bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5948518)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5948518);
        }
        // A null input yields null without touching the pool.
        if (bitmap == null) {
            return null;
        }
        // A pooled bitmap of the same size is reused when one is available; otherwise a new one is
        // allocated. The source bitmap is not recycled here.
        Bitmap reuseBitmap = pool.getBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (reuseBitmap == null) {
            reuseBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(reuseBitmap);
        Paint paint = new Paint();
        // The shader paints the source pixels into the shape, and CLAMP keeps the edges from
        // repeating. Corners outside the arcs are not drawn.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle covers the whole bitmap, so a radius of 20 on a 100x100 image rounds each
        // corner with a 20-pixel arc, and a radius of 0 gives square corners.
        RectF rectF = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        int i = this.radius;
        canvas.drawRoundRect(rectF, (float) i, (float) i, paint);
        return reuseBitmap;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        Object[] objArr = {bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 846940)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 846940);
        }
        // Scaling happens before rounding, so the radius applies to the output size. If scaling
        // yields null, the result is null too.
        Bitmap scaled = BitmapScaler.scaleBitmap(bitmap, this.outWidth, this.outHeight);
        return drawRoundedCorners(SharedBitmapPool.getInstance(), scaled);
    }

    @Override
    public String key() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6444736)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6444736);
        }
        // The key includes the radius, so instances with different radii do not share entries.
        return "com.bumptech.glide.load.resource.bitmap.CenterCropRoundCornerTransform" + this.radius;
    }
}
