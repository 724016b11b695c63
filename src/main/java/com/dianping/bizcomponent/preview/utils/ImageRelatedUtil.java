/*
 * Turns drawables and drawable resources into Bitmap objects and rotates bitmaps.
 * convertDrawableResToBitmap first asks convertDrawableToBitmap, which handles only bitmap and
 * gradient drawables, and falls back to decoding the resource as a raster image. Every public
 * method starts with a PatchProxy check: when it reports support for the method id, accessDispatch
 * gets the arguments and its result is returned instead of running the body.
 */
package com.dianping.bizcomponent.preview.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 与图相关的util
 */
public class ImageRelatedUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5650019112066278701L);
    }

    public static Bitmap convertDrawableResToBitmap(Context context, @DrawableRes int drawableResId, Integer width, Integer height) {
        Object[] args;
        ChangeQuickRedirect changeQuickRedirect = ImageRelatedUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(args = new Object[]{context, Integer.valueOf(drawableResId), width, height}, null, changeQuickRedirect, 13764252))
            return (Bitmap)PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13764252);
        // Without a context there are no resources to read, so the result is null.
        if (context == null)
            return null;
        Drawable drawable = context.getResources().getDrawable(drawableResId);
        // Any drawable type other than bitmap or gradient yields null here and falls through to
        // decoding.
        Bitmap bitmap = convertDrawableToBitmap(drawable, width, height);
        if (bitmap != null)
            return bitmap;
        bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);
        // resources that are not raster images cannot be decoded
        if (bitmap == null)
            return null;
        // The copy is mutable so it can be drawn into; the BitmapDrawable path returns the
        // drawable's own bitmap without such a copy.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return bitmap;
    }

    /**
     * A null drawable fails both instanceof checks and gives null.
     */
    public static Bitmap convertDrawableToBitmap(Drawable drawable, Integer width, Integer height) {
        Object[] args;
        ChangeQuickRedirect changeQuickRedirect = ImageRelatedUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(args = new Object[]{drawable, width, height}, null, changeQuickRedirect, 10212726))
            return (Bitmap)PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10212726);
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable)drawable).getBitmap();
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable)drawable;
            // the given size is only used when the drawable has no intrinsic size
            if (drawable.getIntrinsicWidth() > 0) {
                width = drawable.getIntrinsicWidth();
            }
            if (drawable.getIntrinsicHeight() > 0) {
                height = drawable.getIntrinsicHeight();
            }
            // Example: intrinsic 40x20 with arguments 100x100 gives a 40x20 bitmap, while a shape
            // reporting -1 for both uses 100x100. A side without intrinsic size is taken from its
            // argument, which is unboxed here and so must be non-null.
            Bitmap bitmap = Bitmap.createBitmap(width.intValue(), height.intValue(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, because a drawable's bounds start empty and it would
            // paint nothing.
            gradientDrawable.setBounds(0, 0, width.intValue(), height.intValue());
            gradientDrawable.setFilterBitmap(true);
            gradientDrawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Returns null for a null or recycled source and the same instance for 0 degrees; any other
     * value, even 360, gives a new bitmap.
     */
    public static Bitmap rotateImg(Bitmap source, int degrees) {
        Bitmap bitmap;
        ChangeQuickRedirect changeQuickRedirect = ImageRelatedUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{source, Integer.valueOf(degrees)}, null, changeQuickRedirect, 14491408)) {
            bitmap = (Bitmap) PatchProxy.accessDispatch(new Object[]{source, Integer.valueOf(degrees)}, null, changeQuickRedirect, 14491408);
        } else if (source != null) {
            if (source.isRecycled())
                return null;
            if (degrees == 0)
                return source;
            Matrix matrix = new Matrix();
            // Rotation is about the centre; createBitmap sizes the result to the rotated bounds,
            // so a 100x50 source at 90 degrees becomes 50x100.
            matrix.setRotate(degrees, source.getWidth() / 2.0F, source.getHeight() / 2.0F);
            bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
        } else {
            bitmap = null;
        }
        return bitmap;
    }
}
