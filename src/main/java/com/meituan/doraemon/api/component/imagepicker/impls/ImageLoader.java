/*
 * Loads an image from a String URL or a Uri into an ImageView through a Picasso request, adding an
 * optional listener, placeholder, target size and rounded-corner transform. The static with
 * factories build a loader that holds the view only weakly, so each load first checks that the
 * view still exists and does nothing if it has been collected. When mRoundRectRadius is positive,
 * the inner GlideRoundTransform center-crops the decoded bitmap to the output aspect ratio and
 * then paints it with rounded corners. If a step fails, it falls back to the bitmap it had before
 * that step.
 */
package com.meituan.doraemon.api.component.imagepicker.impls;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.i;

import java.lang.ref.WeakReference;

import unnamed.BaseBitmapDecoder;
import unnamed.ResourceLoadListener2;

/**
 * 加载器
 */
public class ImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8879088885619696449L);
    }

    public Context mContext;
    /**
     * Held weakly so the loader does not keep the view alive; a cleared reference makes both load
     * methods return early.
     */
    public WeakReference<ImageView> mImageViewRef;
    /**
     * Corner radius in dp, turned into pixels by GlideRoundTransform; 0 or less adds no rounding
     * transform.
     */
    public int mRoundRectRadius = 0;

    /**
     * Stays null when the loader is built with the two-argument factory, and is attached to
     * requests only when non-null.
     */
    public ResourceLoadListener2 listener;

    public ImageLoader(Context context, ImageView targetView) {
        if (PatchProxy.isSupport(new Object[]{context, targetView}, this, changeQuickRedirect, 6049393)) {
            PatchProxy.accessDispatch(new Object[]{context, targetView}, this, changeQuickRedirect, 6049393);
            return;
        }
        this.mContext = context;
        this.mImageViewRef = new WeakReference<>(targetView);
    }

    public ImageLoader(Context context, ImageView targetView, ResourceLoadListener2 listener) {
        if (PatchProxy.isSupport(new Object[]{context, targetView, listener}, this, changeQuickRedirect, 15465650)) {
            PatchProxy.accessDispatch(new Object[]{context, targetView, listener}, this, changeQuickRedirect, 15465650);
            return;
        }
        this.mContext = context;
        this.mImageViewRef = new WeakReference<>(targetView);
        this.listener = listener;
    }

    public static ImageLoader with(Context context, ImageView targetView) {
        if (PatchProxy.isSupport(new Object[]{context, targetView}, null, changeQuickRedirect, 7984131)) {
            return (ImageLoader) PatchProxy.accessDispatch(new Object[]{context, targetView}, null, changeQuickRedirect, 7984131);
        }
        return new ImageLoader(context, targetView);
    }

    public static ImageLoader with(Context context, ImageView targetView, ResourceLoadListener2 listener) {
        if (PatchProxy.isSupport(new Object[]{context, targetView, listener}, null, changeQuickRedirect, 16591004)) {
            return (ImageLoader) PatchProxy.accessDispatch(new Object[]{context, targetView, listener}, null, changeQuickRedirect, 16591004);
        }
        return new ImageLoader(context, targetView, listener);
    }

    public void load(String url, int placeholder) {

        if (PatchProxy.isSupport(new Object[]{url, placeholder}, this, changeQuickRedirect, 6845443)) {
            PatchProxy.accessDispatch(new Object[]{url, placeholder}, this, changeQuickRedirect, 6845443);
            return;
        }

        ImageView targetView = mImageViewRef.get();
        if (targetView == null) {
            return;
        }

        // -1 means no size; the values change only when the layout params give fixed pixel sizes.
        int targetWidth = -1;
        int targetHeight = -1;
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        //只有固定宽高时才使用自动量体
        if (layoutParams != null && layoutParams.width > 0 && layoutParams.height > 0) {
            // For example, width 300 and height 200 become the target size, while MATCH_PARENT
            // (-1) or WRAP_CONTENT (-2) fail the > 0 test, leave -1, and so g0 is never called.
            targetWidth = layoutParams.width;
            targetHeight = layoutParams.height;
        }

        // An empty or null url is passed as null rather than as an empty string.
        i requestCreator = Picasso.L0(mContext).x0(TextUtils.isEmpty(url) ? null : url);

        if (listener != null) {
            requestCreator.a0(listener);
        }

        if (placeholder != 0) {
            // The same resource id goes to both j0 and D; 0 means no placeholder.
            requestCreator.j0(placeholder).D(placeholder);
        }

        if (mRoundRectRadius > 0) {
            requestCreator.E0(new GlideRoundTransform(mContext, mRoundRectRadius));
        }

        if (targetWidth > 0 && targetHeight > 0) {
            requestCreator.g0(targetWidth, targetHeight);
        }

        requestCreator.Q(targetView);
    }

    /**
     * Unlike the String overload, the size comes from the caller instead of the layout params, and
     * r() is called on the request before Q(targetView).
     */
    public void load(Uri uri, int placeholder, int targetWisth, int targetHeight) {

        if (PatchProxy.isSupport(new Object[]{uri, placeholder, targetWisth, targetHeight}, this, changeQuickRedirect, 6706365)) {
            PatchProxy.accessDispatch(new Object[]{uri, placeholder, targetWisth, targetHeight}, this, changeQuickRedirect, 6706365);
            return;
        }

        ImageView targetView = mImageViewRef.get();
        if (targetView == null) {
            return;
        }

        i requestCreator = Picasso.L0(mContext).v0(uri);

        if (listener != null) {
            requestCreator.a0(listener);
        }

        if (placeholder != 0) {
            requestCreator.j0(placeholder).D(placeholder);
        }

        if (mRoundRectRadius > 0) {
            requestCreator.E0(new GlideRoundTransform(mContext, mRoundRectRadius));
        }

        if (targetWisth > 0 && targetHeight > 0) {
            requestCreator.g0(targetWisth, targetHeight);
        }

        requestCreator.r();

        requestCreator.Q(targetView);
    }

    private class GlideRoundTransform extends BaseBitmapDecoder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float radius;

        public GlideRoundTransform(Context context, int dp) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{ImageLoader.this, context, dp}, this, changeQuickRedirect, 14840211)) {
                PatchProxy.accessDispatch(new Object[]{ImageLoader.this, context, dp}, this, changeQuickRedirect, 14840211);
                return;
            }
            // Converts dp to pixels with the system display density, not mContext's: 8 dp at
            // density 3.0 gives a radius of 24.0.
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        /**
         * Center-crops source to the target's width:height ratio, keeping its full width or full
         * height. For a 200x100 target (2.0) and a 300x300 source (1.0), dstHeight = 300*100/200 =
         * 150, so rows 75 to 224 are kept. For a 100x100 target and a 400x200 source, dstWidth =
         * 200, so columns 100 to 299 are kept.
         */
        private Bitmap ClipBitmap(Bitmap source, int width, int height) {
            if (PatchProxy.isSupport(new Object[]{source, width, height}, this, changeQuickRedirect, 5860056)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[]{source, width, height}, this, changeQuickRedirect, 5860056);
            }
            Bitmap res;

            float tarRatio = (float) width / height;
            float oriRatio = (float) source.getWidth() / source.getHeight();

            if (tarRatio > oriRatio) {
                int dstHeight = source.getWidth() * height / width;
                res = Bitmap.createBitmap(source, 0, (source.getHeight() - dstHeight) / 2, source.getWidth(), dstHeight);
            } else {
                int dstWidth = source.getHeight() * width / height;
                res = Bitmap.createBitmap(source, (source.getWidth() - dstWidth) / 2, 0, dstWidth, source.getHeight());
            }

            return res;
        }

        private Bitmap roundCrop(Bitmap source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, 6139779)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 6139779);
            }
            if (source == null) return null;
            Bitmap result = null;

            try {
                // Uses a bitmap from getCachePoolBitmap when it returns one; otherwise it
                // allocates a new ARGB_8888 bitmap so the corners can stay transparent.
                result = getCachePoolBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                if (result == null) {
                    result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                }
                Canvas canvas = new Canvas(result);
                Paint paint = new Paint();
                // The CLAMP shader fills the rounded rectangle with the source pixels, and the
                // area outside the corners is left untouched.
                paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
                paint.setAntiAlias(true);
                RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
                canvas.drawRoundRect(rectF, radius, radius, paint);
            } catch (Throwable e) {

            }
            // If allocation threw before result was assigned, the source is returned without
            // rounding.
            return result != null ? result : source;
        }

        @Override
        public Bitmap transform(Bitmap bitmap) {
            if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, 5475427)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, 5475427);
            }
            Bitmap clipBitmap = null;
            try {
                // outWidth and outHeight are inherited from BaseBitmapDecoder. Any throw while
                // cropping leaves clipBitmap null, so the uncropped bitmap is rounded instead.
                clipBitmap = ClipBitmap(bitmap, outWidth, outHeight);
            } catch (Throwable e) {
            }
            return roundCrop(clipBitmap != null ? clipBitmap : bitmap);
        }

        @Override
        public String key() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12375890)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12375890);
            }
            // Joins the class name with the pixel radius rounded to an int, so a radius of 24.0
            // yields a name ending in GlideRoundTransform24, and transforms whose radii round to
            // the same value give equal keys.
            return getClass().getName() + Math.round(radius);
        }
    }

}
