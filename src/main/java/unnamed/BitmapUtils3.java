/*
 * Static bitmap helpers that crop a centered region no larger than a requested size, or rotate a
 * bitmap about its center. Each first lets a registered patch redirect supply the result, and
 * otherwise runs its own body.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BitmapUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5067545537123591328L);
    }

    public static Bitmap cropCenter(Bitmap bitmap, int i, int i2) {
        Object[] objArr = {bitmap, Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10005882)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10005882);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The input is returned unchanged only when both sides are under the target. Otherwise
        // each axis is centered and clamped: 100x80 cropped to 60x60 starts at (20,10) and is
        // 60x60, while 50x80 cropped to 60x60 starts at (0,10) and is 50x60. The bitmap must be
        // non-null.
        return (width < i && height < i2) ? bitmap : Bitmap.createBitmap(bitmap, Math.max((width - i) / 2, 0), Math.max((height - i2) / 2, 0), Math.min(width, i), Math.min(height, i2));
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int i) {
        Object[] objArr = {bitmap, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6035531)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6035531);
        }
        // A null or recycled input yields null rather than an exception, and zero degrees returns
        // the same instance.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (i == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate((float) i, ((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
}
