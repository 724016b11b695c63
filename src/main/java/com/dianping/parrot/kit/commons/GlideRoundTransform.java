/*
 * A Glide transformation that copies a bitmap into a same-size ARGB_8888 bitmap drawn as a rounded
 * rectangle. The constructor converts a dp radius to pixels using the system display density.
 * transform ignores the requested output size and delegates to roundCrop, which reuses a pooled
 * bitmap when one is available. getId includes the rounded pixel radius, so results with different
 * radii are cached under different keys.
 */
package com.dianping.parrot.kit.commons;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import unnamed.BitmapPool;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Static: each constructor call sets this to the most recently constructed radius.
     */
    public static float radius = 0;

    private final float cornerRadius;

    public GlideRoundTransform(Context context) {
        // The default radius is 8 dp, which is 24 px at density 3.0.
        this(context, 8);
    }

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // The pixel radius is system density times dp, taken from system resources rather than
        // from the given context.
        this.radius = this.cornerRadius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // If the pool has no matching bitmap, a new one is allocated below.
        Bitmap bitmap = pool.getBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The shader paints source pixels only inside the rounded rectangle, and the area outside
        // the corners is not drawn.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        // The id ends with the whole-pixel radius, e.g. "...GlideRoundTransform24" for a 24 px
        // radius.
        return getClass().getName() + Math.round(cornerRadius);
    }
}
