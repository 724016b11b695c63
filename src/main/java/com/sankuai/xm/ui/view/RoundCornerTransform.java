/*
 * Picasso transformation that center-crops a bitmap to a square and draws it onto a new ARGB
 * bitmap with corners rounded by a 10-pixel radius. Both intermediate bitmaps are recycled, so
 * only the returned bitmap stays usable.
 */
package com.sankuai.xm.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 圆角控件.
 *
 */
public class RoundCornerTransform implements Transformation {
    /**
     * x偏移.
     */
    int x;

    /**
     * y偏移.
     */
    int y;

    @Override
    public Bitmap transform(Bitmap source) {
        // The shorter side sets the square; for a 200x100 source, size is 100, so x is 50 and y is
        // 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        x = (source.getWidth() - size) / 2;
        y = (source.getHeight() - size) / 2;

        Bitmap bmp = Bitmap.createBitmap(source, x, y, size, size);
        // When the crop covers the whole source, createBitmap can hand back the same object, and
        // recycling it here would destroy the pixels about to be drawn.
        if (bmp != source) {
            source.recycle();
        }

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Shader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        // the cropped bitmap already starts at (0, 0)
        canvas.drawRoundRect(new RectF(0, 0, size, size), 10, 10, paint);

        // The pixels now live in output, so the crop is no longer needed.
        bmp.recycle();
        return output;
    }

    @Override
    public String key() {
        // Picasso uses this string to tell transformations apart in its cache keys.
        return "square()";
    }
}
