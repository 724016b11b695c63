/*
 * Shows an image fetched through a pluggable loader, but only once the view knows a positive width
 * and height to request. Setting the URL or the loader goes through reload, which loads at once if
 * a size is already known. Otherwise the first onMeasure that yields a size starts the load. The
 * shared loaded flag stops onMeasure from loading again on later measure passes, while the setters
 * load again whenever their conditions hold.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MtNetImageView extends AppCompatImageView {
    public static ChangeQuickRedirect patchRedirect;


    /**
     * Callback that does the actual fetch; as called here it always gets this view and a width and
     * height that are both greater than zero.
     */
    public interface ImageLoader2 {
        void load(final String imageUrl, final ImageView imageView, final int width, final int height);
    }

    private String imageUrl;
    private ImageLoader2 imageLoader;
    /**
     * Last usable measured size, kept across measure passes; both stay 0 until a pass gives at
     * least one axis an AT_MOST or EXACTLY spec.
     */
    private int width = 0, height = 0;
    /**
     * Set only after a load is issued and reset only in the constructors, so onMeasure issues at
     * most one load for the view's lifetime.
     */
    private boolean loaded;

    public MtNetImageView(Context context) {
        super(context);
        /*Robust patch start:*/if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "dce921444f88e497bfe8f31d563db76d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "dce921444f88e497bfe8f31d563db76d", new Class[]{Context.class}, Void.TYPE); return;}/*Robust patch end*/
        loaded = false;
        imageLoader = null;
    }

    public MtNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        /*Robust patch start:*/if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "15000cd8c2d78bf525d6650f17e3a2e0", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "15000cd8c2d78bf525d6650f17e3a2e0", new Class[]{Context.class, AttributeSet.class}, Void.TYPE); return;}/*Robust patch end*/
        loaded = false;
        imageLoader = null;
    }

    public MtNetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        /*Robust patch start:*/if (PatchProxy.isSupport(new Object[]{context, attrs, defStyle}, this, patchRedirect, false, "5b2f3afaae3c10006d0bab9a09caa02d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {PatchProxy.accessDispatch(new Object[]{context, attrs, defStyle}, this, patchRedirect, false, "5b2f3afaae3c10006d0bab9a09caa02d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE); return;}/*Robust patch end*/
        loaded = false;
        imageLoader = null;
    }

    /**
     * A null or empty URL loads nothing and leaves the current image as it is.
     */
    public void setImageSrcUrl(String imageUrl) {
        /*Robust patch start:*/if (PatchProxy.isSupport(new Object[]{imageUrl}, this, patchRedirect, false, "5a81730ed8095a852913ca7628032174", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {PatchProxy.accessDispatch(new Object[]{imageUrl}, this, patchRedirect, false, "5a81730ed8095a852913ca7628032174", new Class[]{String.class}, Void.TYPE); return;}/*Robust patch end*/
        this.imageUrl = imageUrl;
        reload();
    }

    /**
     * Passing null stops further loads from both reload and onMeasure.
     */
    public void setImageLoader(ImageLoader2 loader) {
        /*Robust patch start:*/if (PatchProxy.isSupport(new Object[]{loader}, this, patchRedirect, false, "6fc560177fd5967dffd35e8046f2281a", 4611686018427387904L, new Class[]{ImageLoader2.class}, Void.TYPE)) {PatchProxy.accessDispatch(new Object[]{loader}, this, patchRedirect, false, "6fc560177fd5967dffd35e8046f2281a", new Class[]{ImageLoader2.class}, Void.TYPE); return;}/*Robust patch end*/
        imageLoader = loader;
        reload();
    }

    /**
     * Ignores the loaded flag, so every successful setter call starts a new load once a size
     * exists; it also sets the flag so the next onMeasure does not repeat it.
     */
    private void reload() {
        /*Robust patch start:*/if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "54742d09d6a39ee7859871e6fa440f28", 4611686018427387904L, new Class[0], Void.TYPE)) {PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "54742d09d6a39ee7859871e6fa440f28", new Class[0], Void.TYPE); return;}/*Robust patch end*/
        if (!TextUtils.isEmpty(imageUrl) && imageLoader != null && width > 0 && height > 0) {
            imageLoader.load(imageUrl, this, width, height);
            loaded = true;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*Robust patch start:*/if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "4b332b2cd788cc1a7e59540aa973f6d6", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "4b332b2cd788cc1a7e59540aa973f6d6", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE); return;}/*Robust patch end*/
        // Measures normally first; the loader only reads the spec sizes and does not change the
        // measured dimensions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int w = 0;
        int h = 0;
        // UNSPECIFIED modes are ignored because their size is not a real bound; max guards against
        // a negative size.
        if (specModeWidth == MeasureSpec.AT_MOST || specModeWidth == MeasureSpec.EXACTLY) {
            w = Math.max(specSizeWidth, 0);
        }
        if (specModeHeight == MeasureSpec.AT_MOST || specModeHeight == MeasureSpec.EXACTLY) {
            h = Math.max(specSizeHeight, 0);
        }
        // A missing axis copies the other, making a square request: EXACTLY 300 wide with
        // UNSPECIFIED height gives width 300 and height 300. If neither axis qualifies, the
        // previous size is kept.
        if (w != 0 || h != 0) {
            width = w != 0 ? w : h;
            height = h != 0 ? h : w;
        }

        // Covers the case where the URL and loader were set before any size was known.
        if (!TextUtils.isEmpty(imageUrl) && imageLoader != null && !loaded && width > 0 && height > 0) {
            imageLoader.load(imageUrl, this, width, height);
            loaded = true;
        }
    }
}
