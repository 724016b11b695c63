/*
 * Crops a bitmap to its largest centered square and paints that square as an anti-aliased circle
 * on a new ARGB_8888 bitmap. The area outside the circle stays transparent. key returns a fixed
 * string.
 */
package com.sankuai.xm.integration.picassov1.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ImageTransformation;

//圆形裁剪
public class CropCircleTransformation implements ImageTransformation {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5322188884924873808L);
    }

    @Override
    public String key() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 495324)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 495324);
        }
        // Every instance returns the same string, which fits a transformation that takes no
        // parameters.
        return "CropCircleTransformation()";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Object[] objArr = {source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6358594)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6358594);
        }
        // For a 300x200 source, size is 200, x is 50 and y is 0, so the shader is shifted left by
        // 50 to center the square. A zero-sized source makes createBitmap throw.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // The circle's center coordinates and radius all equal half the side, for example 100 for
        // a 200 square, so the circle touches all four edges.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }
}
