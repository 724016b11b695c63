/*
 * An image view that resizes itself by rewriting its own layout params while keeping the aspect
 * ratio of a given size. setSize(float, float) caps the longer side at 150dp and scales the other
 * side to match. setSize(int, int, int) fixes the height and scales the width by a ratio. Each
 * constructor and method first asks PatchProxy.isSupport whether a redirect is registered for it;
 * if one is, PatchProxy.accessDispatch takes the call and the method's own logic does not run.
 */
package com.dianping.parrot.kit.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dianping.parrot.kit.commons.BellEmotionKit;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RatioImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3832066409376708250L);
    }

    /**
     * Delegates to the two-argument constructor, which passes a default style attribute of 0.
     */
    public RatioImageView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6906964)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6906964);
        }
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 2637879)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 2637879);
        }
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 4604631)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 4604631);
        }
    }

    /**
     * Fits a source size into a box whose longer side is at most 150dp and never enlarges it. For
     * example, with 150dp = 450px, a width of 300 and a height of 600 give max = 600 and min =
     * 450; the height is the longer side, so the height becomes 450 and the width becomes 300 *
     * 450 / 600 = 225. A 100 x 50 source stays 100 x 50.
     */
    public void setSize(float width, float height) {
        if (PatchProxy.isSupport(new Object[]{new Float(width), new Float(height)}, this, changeQuickRedirect, 10196080)) {
            PatchProxy.accessDispatch(new Object[]{new Float(width), new Float(height)}, this, changeQuickRedirect, 10196080);
            return;
        }
        // A non-positive side would make one of the divisions below divide by zero, so such sizes
        // leave the layout untouched.
        if (width <= 0 || height <= 0) return;

        float max = Math.max(width, height);
        // The cast to int drops the fraction of the longer side before it is compared with the
        // cap.
        float min = Math.min((int) max, BellEmotionKit.dip2px(150));//最长边不超过150dp
        float sWidth, sHeight;
        // A square source falls into the else branch, so both sides become min.
        if (height > width) {
            sHeight = min;
            sWidth = width * sHeight / height;
        } else {
            sWidth = min;
            sHeight = height * sWidth / width;
        }
        // The view must already have layout params, because they are modified in place and then
        // reassigned so a new layout is requested.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = (int) sHeight;
        params.width = (int) sWidth;
        setLayoutParams(params);
    }

    /**
     * The height is always maxHeight, and the width is width/maxWidth of that height, computed in
     * integers with the multiplication first. For example, width 200, maxWidth 400 and maxHeight
     * 300 give a width of 200 * 300 / 400 = 150.
     */
    public void setSize(int width, int maxWidth, int maxHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(maxWidth), new Integer(maxHeight)}, this, changeQuickRedirect, 3358599)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(maxWidth), new Integer(maxHeight)}, this, changeQuickRedirect, 3358599);
            return;
        }
        // If either width input is non-positive, both fall back to maxHeight, which gives a square
        // of maxHeight on each side.
        if (width <= 0 || maxWidth <= 0) {
            width = maxHeight;
            maxWidth = maxHeight;
        }

        int scaleHeight = maxHeight;
        int scaleWidth = width * scaleHeight / maxWidth;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = scaleHeight;
        params.width = scaleWidth;
        setLayoutParams(params);
    }
}
