/*
 * Crops a bitmap to its centered square and paints that square as an anti-aliased circle onto an
 * ARGB_8888 bitmap. The output bitmap is taken from the decoder's cache pool when one is available
 * and is handed back to the pool with setCachePoolBitmap. transform delegates to
 * createCircularBitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 图像圆形
 */
public class CircleCropTransformation extends BaseBitmapDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6136918168045347035L);
    }

    public CircleCropTransformation(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8513140)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8513140);
        }
    }

    @Override
    public String key() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11229149)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11229149);
        }
        // The key has no parameters, so every instance of this class yields the same key.
        return getClass().getName();
    }

    @Override
    public Bitmap transform(Bitmap toTransform) {
        if (PatchProxy.isSupport(new Object[]{toTransform}, this, changeQuickRedirect, 16767941)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{toTransform}, this, changeQuickRedirect, 16767941);
        }
        return createCircularBitmap(toTransform);
    }

    private Bitmap createCircularBitmap(Bitmap source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, 6239106)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 6239106);
        }
        // Null input returns null instead of failing.
        if (source == null) {
            return null;
        }

        // For example, a 200x100 source gives size 100, x = 50 and y = 0, so the middle 100x100
        // square is kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // A pooled bitmap of the exact size and config is reused when getCachePoolBitmap supplies
        // one; otherwise a new one is allocated.
        Bitmap bitmap = getCachePoolBitmap(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The shader bitmap has the same size as the target, so the circle samples the square one
        // to one, and CLAMP covers any edge pixels.
        BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The radius is half the side, so a circle centered at (r, r) touches all four edges; the
        // canvas draws nothing outside it, leaving the corners unpainted.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        setCachePoolBitmap(bitmap);
        return bitmap;
    }
}
