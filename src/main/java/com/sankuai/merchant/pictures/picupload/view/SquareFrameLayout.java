/*
 * Lays out children like a FrameLayout, but measures with the width spec standing in for the
 * height spec. Each constructor and onMeasure first asks PatchProxy.isSupport whether the shared
 * changeQuickRedirect handles the call; if it does, PatchProxy.accessDispatch runs the call and
 * the normal body is skipped.
 */
package com.sankuai.merchant.pictures.picupload.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SquareFrameLayout extends FrameLayout {
    /**
     * Static hook read by every PatchProxy.isSupport call in this class; it decides whether a call
     * is diverted to PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SquareFrameLayout(Context context) {
        // Java requires the super call first, so the FrameLayout is constructed even when the call
        // below is dispatched.
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "80b9ce5b3fc238982db5000530063c3e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "80b9ce5b3fc238982db5000530063c3e", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "bd3def8b3c597ae5ce7c2ffc5007ebc8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "bd3def8b3c597ae5ce7c2ffc5007ebc8", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "345e6e6182c842a444e6596a23a35d07", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "345e6e6182c842a444e6596a23a35d07", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Example: an EXACTLY 300px width spec also becomes the height spec, so the view measures 300
     * by 300 and the parent's height spec is ignored; with an AT_MOST width spec both sides are
     * only capped, not forced equal.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When dispatched, super.onMeasure is not called here, so the dispatched code must set the
        // measured size itself.
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "9875bb1a6dfd911454ce5148c9106fa2", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "9875bb1a6dfd911454ce5148c9106fa2", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // The width spec is used for both dimensions so the layout stays square.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
