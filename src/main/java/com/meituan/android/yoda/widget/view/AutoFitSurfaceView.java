/*
 * Sizes a SurfaceView so that it fits inside the space its parent offers while keeping the
 * proportions of an image resolution set in code. setImageResolution checks and stores the width
 * and height, then asks for a new layout; onMeasure reads the stored pair to pick the measured
 * size. Every constructor and method first asks PatchProxy.isSupport whether a patch covers it; if
 * so, accessDispatch runs the patch, and the methods return without running their own body.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * {@link android.view.SurfaceView} whose image resolution can be set in code. The
 * measured size fits inside the available space while keeping the image width and height proportion.
 */
public class AutoFitSurfaceView extends SurfaceView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(-1140422290098552621L);
    }

    /**
     * A value of 0 in either field means no resolution is set, and onMeasure then fills the full
     * size it is given. The fields are public, so writing them directly skips the negative check
     * and the requestLayout call in setImageResolution.
     */
    public int imageWidth;
    public int imageHeight;

    public AutoFitSurfaceView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The delegated three-argument constructor has already run by this point, so the patch
        // runs after it.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10131882)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10131882);
        }
    }

    public AutoFitSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11660689)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11660689);
        }
    }

    public AutoFitSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13367832)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13367832);
            return;
        }
        // The view starts with no resolution, so its first measure falls back to the full
        // available size.
        this.imageWidth = 0;
        this.imageHeight = 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Object[] objArr = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4668496)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4668496);
            return;
        }
        // The superclass sets a default measured size first; the setMeasuredDimension calls below
        // replace it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the size part of each spec is read; the mode is ignored.
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // A zero in either dimension would also divide by zero in the ratio arithmetic below.
        if (this.imageWidth == 0 || this.imageHeight == 0) {
            setMeasuredDimension(width, height);
            return;
        }

        // If the height-bound width is wider than the space, width limits the view. Example: space
        // 1080x1920 and image 640x480 gives 1920*640/480 = 2560 > 1080, so the result is
        // 1080x(1080*480/640) = 1080x810. With space 1080x600 it gives 800, which is not above
        // 1080, so the result is 800x600. Integer division truncates, so the result can be one
        // pixel short of the exact ratio.
        if (width < (height * this.imageWidth) / this.imageHeight) {
            setMeasuredDimension(width, (width * this.imageHeight) / this.imageWidth);
        } else {
            setMeasuredDimension((height * this.imageWidth) / this.imageHeight, height);
        }
    }

    /**
     * Set the image resolution for this surface view, aspect ratio will be kept to avoid image distortion.
     *
     * @param imageWidth  image width, must not be negative
     * @param imageHeight image height, must not be negative
     */
    public void setImageResolution(int imageWidth, int imageHeight) {
        Object[] objArr = {new Integer(imageWidth), new Integer(imageHeight)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2029284)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2029284);
            return;
        }
        // Zero passes the check and switches the view back to filling its space.
        if (imageWidth < 0 || imageHeight < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // requestLayout schedules a new onMeasure, which applies the new ratio.
        requestLayout();
    }
}
