// Stand-in for the app's fork of the Picasso image library (com.squareup.picasso), which is not served
// (upstream Picasso lacks these members): a small working loader with the members the app calls.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;

import unnamed.LoadedResource;

/** A still bitmap as a LoadedResource: never animated, so start, stop and the loop count change nothing. */
public class BitmapResource extends LoadedResource {
    private static final String APP_BITMAP_DRAWABLE = "unnamed.BitmapDrawableWrapper";
    private static volatile java.lang.reflect.Constructor<?> appDrawable;
    private static volatile boolean looked;

    /**
     * The loaded bitmap as the drawable the app's targets expect: the app's own bitmap drawable
     * of the fork (BitmapDrawableWrapper, whose callers read getBitmap) when it is built in, else this class.
     */
    public static LoadedResource wrap(android.content.res.Resources res, Bitmap bitmap) {
        if (!looked) {
            try {
                appDrawable = Class.forName(APP_BITMAP_DRAWABLE).getConstructor(android.content.res.Resources.class, Bitmap.class);
            } catch (ReflectiveOperationException | LinkageError e) {
                appDrawable = null;
            }
            looked = true;
        }
        if (appDrawable != null) {
            try {
                return (LoadedResource) appDrawable.newInstance(res, bitmap);
            } catch (ReflectiveOperationException | ClassCastException e) {
                // falls through to the plain drawable
            }
        }
        return new BitmapResource(bitmap);
    }

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public BitmapResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return bitmap == null || bitmap.hasAlpha() || paint.getAlpha() < 255 ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public void setLoopCount(int loopCount) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
