/*
 * Draws an image node within a flattened view tree. The drawable set through setDrawable is
 * painted in drawDelegate, either as a BitmapProvider's bitmap placed through a reused Matrix and
 * Paint, or, for a com.bumptech.glide.load.resource.gif.b instance, by letting it draw itself
 * across the whole view. Loading and image options belong to the MPImageLoadManager made in the
 * constructor, and most setters only forward to it. layoutAt sends the node bounds to it through
 * the UI thread, and attach and detach call it and toggle the drawable's visibility. Most methods
 * first ask PatchProxy whether it supports the call and, if so, dispatch there and skip their own
 * body.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.android.common.weaver.interfaces.virtual.ImageVirtualNode;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.msc.mmpviews.image.MPImageMode;
import com.meituan.msc.selfrender.ui.image.MPImageLoadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MPImageView extends FlattenUIView implements Drawable.Callback, ImageVirtualNode, ImageNode {
    public static ChangeQuickRedirect changeQuickRedirect;
    // true when the app targets an SDK below 24
    public static boolean legacySdk;

    /**
     * Made per view in the constructor from the context, the node id and this view; the static
     * getImageLoadManager also hands it out.
     */
    public MPImageLoadManager imageLoadManager;
    /**
     * Current drawable; with null, or with a type neither drawing branch recognizes, drawDelegate
     * draws nothing of its own after super.drawDelegate and imageLoadManager.X.
     */
    public Drawable drawable;

    public Matrix matrix;
    public Paint paint;
    /**
     * Bounds recorded at the last layoutAt from the position and getWidth2/getHeight2;
     * getVisibleRect computes its rect separately and does not read this field.
     */
    public Rect visibleRect;

    static {
        com.meituan.android.paladin.a.c(-796713103857096458L);
    }

    public MPImageView(ReactContext context, int id, String name, ViewConfig viewConfig) {
        super(context, id, name, viewConfig);
        // A supported PatchProxy dispatch replaces the rest of the constructor, so matrix, paint
        // and imageLoadManager stay null in that case.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(id), name, viewConfig}, this, changeQuickRedirect, 395044)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(id), name, viewConfig}, this, changeQuickRedirect, 395044);
            return;
        }

        matrix = new Matrix();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        imageLoadManager = new MPImageLoadManager(context, getNodeId(), this);
        // legacySdk is static, so every new view rewrites it from the application's target SDK and
        // all instances read the last value written.
        legacySdk = reactContext.getApplicationInfo().targetSdkVersion < 24;
    }

    @Override
    public void setTypeInfo(int type, String tag) {
        if (PatchProxy.isSupport(new Object[]{type, tag}, this, changeQuickRedirect, 8882914)) {
            PatchProxy.accessDispatch(new Object[]{type, tag}, this, changeQuickRedirect, 8882914);
            return;
        }

        super.setTypeInfo(type, tag);
        imageLoadManager.n0(type);
    }

    @Override
    public void layoutAt(final int x, final int y) {
        if (PatchProxy.isSupport(new Object[]{x, y}, this, changeQuickRedirect, 11217725)) {
            PatchProxy.accessDispatch(new Object[]{x, y}, this, changeQuickRedirect, 11217725);
        } else {
            // x and y are final so the Runnable can capture them; only the call to
            // imageLoadManager.W goes through UiThreadUtil, while super.layoutAt and visibleRect
            // are updated directly on the calling thread.
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With a frame rect, its float size is truncated: x=10, y=20 and a 100.7 by 50
                    // frame give bounds (10, 20, 110, 70). Without one, getWidth2 and getHeight2
                    // give the size.
                    if (getFrameRectF() != null) {
                        RectF rectF = getFrameRectF();
                        imageLoadManager.W(false, x, y, (int) (x + rectF.width()), (int) (y + rectF.height()));
                    } else {
                        imageLoadManager.W(false, x, y, x + getWidth2(), y + getHeight2());
                    }
                }
            });


            super.layoutAt(x, y);

            visibleRect = new Rect(x, y, x + getWidth2(), y + getHeight2());
        }
    }

    @Override
    public void drawDelegate(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 6227411)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 6227411);
            return;
        }
        super.drawDelegate(canvas);
        imageLoadManager.X(canvas);
        try {
            // The scale info comes from imageLoadManager.P, the drawable's intrinsic size and the
            // view size, and is applied to the bitmap through the matrix.
            if (drawable instanceof BitmapProvider) {
                // bitmap
                MPImageMode.b scale = MPImageMode.getScaleInfo(
                    imageLoadManager.P(),
                    drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    getWidth2(), getHeight2()
                );

                Bitmap bitmap = ((BitmapProvider) drawable).getBitmap();
                // The reset matters because the matrix field is shared across draws; without it
                // each frame's scale and translate would compound on the previous ones.
                matrix.reset();
                matrix.postScale(scale.a, scale.b);
                matrix.postTranslate(scale.c, scale.d);
                paint.setFilterBitmap(true);
                canvas.drawBitmap(bitmap, matrix, paint);
            } else if (drawable instanceof com.bumptech.glide.load.resource.gif.b) {
                com.bumptech.glide.load.resource.gif.b gifDrawable = (com.bumptech.glide.load.resource.gif.b) drawable;
                gifDrawable.setBounds(0, 0, getWidth2(), getHeight2());
                gifDrawable.draw(canvas);
            }
        } catch (RuntimeException e) {
            imageLoadManager.C();
        }
    }

    /**
     * Returns null when there is no drawParent or its wrapper has no view; a drawParent that is
     * not a ViewWrapper makes the cast throw ClassCastException.
     */
    public Rect getVisibleRect() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6163778)) {
            return (Rect) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6163778);
        }
        View view = null;
        if (drawParent != null) {
            view = ((ViewWrapper) drawParent).getView();
        }
        if (view == null) {
            return null;
        }

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        // The parent's on-screen rect is shifted by this node's position while keeping the
        // parent's size: (0, 100, 300, 400) at position (10, 20) becomes (10, 120, 310, 420).
        rect.left += getPosX();
        rect.top += getPosY();
        rect.right += getPosX();
        rect.bottom += getPosY();
        return rect;
    }

    @Override
    public void onAttachToWindow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9932086)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9932086);
            return;
        }
        super.onAttachToWindow();
        imageLoadManager.U();
        // Visibility changes with restart false, so the drawable is not asked to restart; with no
        // drawable only the load manager is called.
        if (drawable != null) {
            drawable.setVisible(true, false);
        }
    }

    @Override
    public void onDetachFromWindow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12544710)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12544710);
            return;
        }
        super.onDetachFromWindow();
        imageLoadManager.V();
        if (drawable != null) {
            drawable.setVisible(false, false);
        }
    }

    public void setDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, 3669848)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, 3669848);
            return;
        }
        boolean wasAlreadyAttached = false;
        if (this.drawable != null) {
            wasAlreadyAttached = this.drawable == drawable;
            this.drawable.setCallback(null);

            // With a newer target SDK, a drawable being replaced is hidden, but only while this
            // view is attached; re-setting the same instance leaves its visibility alone.
            if (!legacySdk && !wasAlreadyAttached && isAttachedToWindow()) {
                this.drawable.setVisible(false, false);
            }
        }
        this.drawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            // A new drawable, or any drawable under legacySdk, gets setVisible with restart true.
            // Newer targets also require attachment, so a VISIBLE but detached view sets it hidden
            // until onAttachToWindow; legacySdk only checks getVisibility.
            if (!wasAlreadyAttached || legacySdk) {
                boolean setVisible = !legacySdk ? (isAttachedToWindow() && getVisibility() == View.VISIBLE) : getVisibility() == View.VISIBLE;
                drawable.setVisible(setVisible, true);
            }
        }

        // Runs on every call, null included, so clearing the drawable also invalidates the layout.
        onLayoutInvalidated();
    }

    /**
     * Reads the field directly, without a PatchProxy check; a null view throws
     * NullPointerException.
     */
    public static MPImageLoadManager getImageLoadManager(MPImageView view) {
        return view.imageLoadManager;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public void load() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 730730)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 730730);
            return;
        }
        imageLoadManager.T();
    }

    public void setFileModule(IFileModule fileModule) {
        if (PatchProxy.isSupport(new Object[]{fileModule}, this, changeQuickRedirect, 11504045)) {
            PatchProxy.accessDispatch(new Object[]{fileModule}, this, changeQuickRedirect, 11504045);
            return;
        }
        imageLoadManager.Z(fileModule);
    }

    // Callback methods
    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        if (PatchProxy.isSupport(new Object[]{who}, this, changeQuickRedirect, 4862886)) {
            PatchProxy.accessDispatch(new Object[]{who}, this, changeQuickRedirect, 4862886);
            return;
        }
        onLayoutInvalidated();
    }

    /**
     * Schedule and unschedule requests are ignored; a drawable reaches this view only through
     * invalidateDrawable.
     */
    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
    }

    public void setAnimated(boolean isAnimated) {
        // Booleans are passed to PatchProxy as bytes, 1 for true and 0 for false, here and in the
        // other boolean setters.
        if (PatchProxy.isSupport(new Object[]{isAnimated ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 749771)) {
            PatchProxy.accessDispatch(new Object[]{isAnimated ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 749771);
            return;
        }
        imageLoadManager.a0(isAnimated);
    }

    public void setLoop(boolean isLoop) {
        if (PatchProxy.isSupport(new Object[]{isLoop ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 10587585)) {
            PatchProxy.accessDispatch(new Object[]{isLoop ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 10587585);
            return;
        }
        imageLoadManager.c0(isLoop);
    }

    public void setPlayCount(int playCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(playCount)}, this, changeQuickRedirect, 1047193)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(playCount)}, this, changeQuickRedirect, 1047193);
            return;
        }
        imageLoadManager.e0(playCount);
    }

    public void setFadeDuration(int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration)}, this, changeQuickRedirect, 8040800)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(duration)}, this, changeQuickRedirect, 8040800);
            return;
        }
        imageLoadManager.f0(duration);
    }

    public void setRoundedCorners(boolean isRoundedCorners) {
        if (PatchProxy.isSupport(new Object[]{isRoundedCorners ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 13602166)) {
            PatchProxy.accessDispatch(new Object[]{isRoundedCorners ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 13602166);
            return;
        }
        imageLoadManager.d0(isRoundedCorners);
    }

    public void setFocusPoint(float x, float y) {
        if (PatchProxy.isSupport(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, 9992196)) {
            PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, 9992196);
            return;
        }
        imageLoadManager.g0(x, y);
    }

    public void setScaleMode(MPImageMode scaleMode) {
        if (PatchProxy.isSupport(new Object[]{scaleMode}, this, changeQuickRedirect, 5232927)) {
            PatchProxy.accessDispatch(new Object[]{scaleMode}, this, changeQuickRedirect, 5232927);
            return;
        }
        imageLoadManager.h0(scaleMode);
    }

    public void setDecodeOnly(boolean decodeOnly) {
        if (PatchProxy.isSupport(new Object[]{decodeOnly ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 5509767)) {
            PatchProxy.accessDispatch(new Object[]{decodeOnly ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 5509767);
            return;
        }
        imageLoadManager.j0(decodeOnly);
    }

    public void setImageUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 15424157)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 15424157);
            return;
        }
        imageLoadManager.i0(url);
    }

    @Override
    public void setSource(String source) {
        // Goes through setImageUrl, so that method's PatchProxy check covers sources too.
        setImageUrl(source);
    }

    @Override
    public void resetImage() {
        // setDrawable(null) clears the old callback, hides the old drawable when attached on a
        // newer target SDK, and invalidates the layout.
        setDrawable(null);
    }

    public void setPlaceholderUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 6714824)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 6714824);
            return;
        }
        imageLoadManager.k0(url);
    }

    public void setErrorUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 9393980)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 9393980);
            return;
        }
        imageLoadManager.m0(url);
    }


    public void setAutoRotate(boolean autoRotate) {
        if (PatchProxy.isSupport(new Object[]{autoRotate ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 7533252)) {
            PatchProxy.accessDispatch(new Object[]{autoRotate ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 7533252);
            return;
        }
        imageLoadManager.o0(autoRotate);
    }
}
