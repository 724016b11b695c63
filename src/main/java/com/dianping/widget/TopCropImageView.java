/*
 * Shows an image scaled to fill the view's width while keeping its top edge, so any excess height
 * is cut off at the bottom. All three constructors force the MATRIX scale type so that a custom
 * image matrix is honoured. setFrame rebuilds the scale every time the view's bounds are assigned,
 * before passing the bounds on to ImageView.
 */
package com.dianping.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopCropImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("eecb7b6ab1928ede6735ba775638274b");
    }

    public TopCropImageView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "774d6a0169bdec6ddb9116fdeaa5b091", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "774d6a0169bdec6ddb9116fdeaa5b091");
        }
        // With any other scale type ImageView would compute its own matrix and ignore the one set
        // in setFrame.
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5b7186650676011fff115529a5998c09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5b7186650676011fff115529a5998c09");
        }
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        Object[] objArr = {context, attributeSet, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "90fc6633ff48e0cebb9e76981b902e2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "90fc6633ff48e0cebb9e76981b902e2f");
        }
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public boolean setFrame(int left, int top, int right, int bottom) {
        Object[] objArr = {new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a6210c5d54b0b300d55a0f5f799f0556", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a6210c5d54b0b300d55a0f5f799f0556")).booleanValue();
        }
        // Without a drawable the matrix is left alone and only the frame is applied.
        if (getDrawable() != null) {
            // Scale to the view's width, anchored at the top-left, so any overflow is cut at the bottom
            Matrix imageMatrix = getImageMatrix();
            // Uniform factor from view width over image width. For example, a 1080px-wide view and
            // a 540x400 image give 2.0, so the image draws at 1080x800; in a 600px-tall view the
            // bottom 200px is not shown.
            float width = ((float) (right - left)) / getDrawable().getIntrinsicWidth();
            imageMatrix.setScale(width, width, 0.0f, 0.0f);
            setImageMatrix(imageMatrix);
        }
        // The matrix is set before the frame is applied, so the first layout already uses the new
        // scale; the result reports whether the frame changed.
        return super.setFrame(left, top, right, bottom);
    }
}
