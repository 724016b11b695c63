/*
 * Crops a bitmap by cutting equal bands from its top and bottom while keeping the full width. Each
 * band is the width times cropWidthRatio times cropFactor, so the band grows with the width, not
 * the height. transform copies the kept middle into a bitmap from the base decoder's cache pool if
 * one comes back, and otherwise into a new ARGB_8888 bitmap. key returns a fixed string.
 */
package com.meituan.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BaseBitmapDecoder;

public class TopBannerTailorTransformation extends BaseBitmapDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static float cropFactor;
    public static float cropWidthRatio;
    public int bannerHeight;
    public int bannerWidth;

    public TopBannerTailorTransformation(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "68c427d639d4dc0eb2105e1e7a93169f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "68c427d639d4dc0eb2105e1e7a93169f");
            return;
        }
        this.bannerHeight = this.bannerHeight;
        this.bannerWidth = this.bannerWidth;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        Object[] args = {bitmap};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f08e99115661aa901aea9e0f8d87b29c", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(args, this, redirect, false, "f08e99115661aa901aea9e0f8d87b29c");
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float widthF = (float) w;
        // Crop an equal strip from the top and the bottom of the source
        Bitmap defaultBitmap = getCachePoolBitmap(w, h - (int) (cropWidthRatio * widthF * cropFactor * 2.0f), Bitmap.Config.ARGB_8888);
        // The pool can return null; in that case a new bitmap of the same cropped size is created.
        if (defaultBitmap == null) {
            defaultBitmap = Bitmap.createBitmap(w, h - (int) (cropWidthRatio * widthF * cropFactor * 2.0f), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(defaultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The source rect starts one band down and ends one band above the bottom, and the
        // destination is the whole output bitmap. For example, a 1000-pixel-wide bitmap loses
        // about 40 rows at each end, truncated by the int casts.
        canvas.drawBitmap(bitmap, new Rect(0, (int) ((cropWidthRatio * widthF) * cropFactor), w, h - ((int) (widthF * cropWidthRatio * cropFactor))), new Rect(0, 0, defaultBitmap.getWidth(), defaultBitmap.getHeight()), null);
        return defaultBitmap;
    }

    @Override
    public String key() {
        // The string is the same whatever the crop factors or banner size.
        return "TailorTransformation[TopBanner]";
    }

    static {
        com.meituan.android.paladin.b.a("365359d63ea5f365265eccc2d82ae557");
        // If the height is not more than twice the band, the height asked for is zero or negative,
        // and Bitmap.createBitmap rejects it with an IllegalArgumentException.
        cropFactor = 0.069767445f;
        cropWidthRatio = 0.5733333f;
    }
}
