/*
 * Crops a bitmap to its largest centered square and paints that square as an anti-aliased circle
 * on a new ARGB_8888 bitmap, so the corners stay transparent. Each member first asks
 * PatchProxy.isSupport and, on a redirect, hands the call to PatchProxy.accessDispatch instead of
 * running its body.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleCropTransformation2 extends BaseBitmapDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-159897312544404173L);
    }

    @Override
    public Bitmap transform(Bitmap toTransform) {
        if (!PatchProxy.isSupport(new Object[]{toTransform}, this, changeQuickRedirect, 12212072)) {
            // The side is the shorter dimension, and x and y center the square. For example,
            // 300x200 gives size 200, x = 50 and y = 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;

            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP repeats edge pixels beyond the source, but the translation below keeps the
            // circle inside the source bitmap.
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (x != 0 || y != 0) {
                Matrix matrix = new Matrix();
                // Shifting the shader by (-x, -y) maps the centered square onto (0, 0) of the
                // result. A square source skips the matrix because both offsets are zero.
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true);
            // The circle fills the square exactly. With size 200, it is centered at (100, 100)
            // with radius 100.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        } else {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{toTransform}, this, changeQuickRedirect, 12212072);
        }
    }

    public CircleCropTransformation2(Context context) {
        super(context);
        if (!PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12340611)) {
        } else {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12340611);
        }
    }

    @Override
    public String key() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14829235)) {
            // A fixed string, so every instance reports the same key whatever context it was built
            // with.
            return "com.bumptech.glide.load.resource.bitmap.CircleCrop.1";
        } else {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14829235);
        }
    }

}
