/*
 * Draws one filled, anti-aliased circle of a given color into a new square ARGB_8888 bitmap whose
 * size comes from the radius.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleBitmapFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG;
    static {
        com.meituan.android.paladin.a.c(-1056086516010523748L);
        TAG = CircleBitmapFactory.class.getSimpleName();
    }

    /**
     * The bitmap is as wide and tall as the circle's diameter, and the circle is centered at
     * (radius, radius), so it touches all four edges. For example, radius 8 gives a 16x16 bitmap.
     * A radius of zero or less gives a non-positive size, which Bitmap.createBitmap rejects with
     * an exception.
     */
    public static Bitmap createCircleBitmap(int color, int radius) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(color), Integer.valueOf(radius)}, null, changeQuickRedirect, 15198627)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(color), Integer.valueOf(radius)}, null, changeQuickRedirect, 15198627);
        }
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle's edge.
        Paint paint = new Paint(1);
        paint.setColor(color);
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(radius, radius, radius, paint);
        return bitmap;
    }
}
