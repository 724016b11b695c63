/*
 * Produces rounded-corner bitmaps for PicassoImageLoader's roundCorners. transform passes the
 * source with the inherited outWidth and outHeight to com.squareup.picasso.bitmap.d.a, then
 * cropAndRound paints that result through a clamped BitmapShader as a same-sized rounded
 * rectangle. The target bitmap comes from the pool given by k.b() or, if that yields null, from a
 * new ARGB_8888 bitmap. key embeds radius, so transforms with different radii get different keys.
 */
package com.sankuai.meituan.merchant.dawn.basic.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 圆角图片展示
public class RoundedCenterCropTransform extends com.squareup.picasso.d {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("4aa684c18d54f7941a460e3da794cb22");
    }

    /**
     * Used as both the x and y corner radius on the bitmap's canvas; 0 gives square corners.
     */
    private int radius;  // 圆角弧度

    public RoundedCenterCropTransform(Context context, int radius) {
        super(context);
        Object[] objArr = {context, radius};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "32db232498403643e95f3ce3c0709482", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "32db232498403643e95f3ce3c0709482");
            return;
        }
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Object[] objArr = {source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "799b88b0fbcf5a139e067367fb5f00f0", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "799b88b0fbcf5a139e067367fb5f00f0");
        }
        Bitmap resizeBitmap = com.squareup.picasso.bitmap.d.a(source, outWidth, outHeight);

        // k.b() is asked for the pool on every call; if d.a returned null, cropAndRound returns
        // null.
        return cropAndRound(k.b(), resizeBitmap);
    }

    private Bitmap cropAndRound(com.bumptech.glide.load.engine.bitmap_recycle.c pool, Bitmap source) {
        Object[] objArr = {pool, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e73b27a7ed4e7bfa9bb49872651a3cd8", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e73b27a7ed4e7bfa9bb49872651a3cd8");
        }
        if (source == null) {
            return null;
        }
        // Target matches the source size, so rounding never changes dimensions.
        Bitmap target = pool.a(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (target == null) {
            target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(target);

        Paint paint = new Paint();
        // CLAMP on both axes maps the source onto the same-sized rect pixel for pixel, with no
        // tiling or scaling.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // E.g. a 200x100 source with radius 12 yields a 200x100 bitmap whose four corners are arcs
        // of radius 12; pixels outside the arcs keep the target's prior contents, which are
        // transparent in a freshly created bitmap.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);

        return target;
    }

    @Override
    public String key() {
        // Equal radii give equal strings; radius 8 ends in (radius=8).
        return "com.bumptech.glide.load.resource.bitmap.CenterCropRoundCornerTransform(radius=" + radius + ")";
    }
}
