/*
 * A vertical scroll view whose size, layout and clipping are driven from outside rather than by
 * its content. Measurement takes exactly the sizes from the incoming specs, requestLayout calls
 * are ignored, and a layout pass only reapplies the current scroll offset. Before children are
 * drawn, the canvas is clipped to a rectangle computed by the BackgroundHost given to the
 * constructor. setScrollTop lets callers move the vertical offset directly, going through the same
 * reapplyScroll path as layout. When PatchProxy supports a call, it is dispatched there and the
 * local body is skipped.
 */
package com.meituan.msc.mmpviews.shell.scroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.meituan.msc.mmpviews.scroll.MPScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BackgroundHost;
import unnamed.MeasureSpecChecker;

public class OverflowScrollView extends MPScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Rect clipBounds;
    public BackgroundHost overflowHelper;

    static {
        com.meituan.android.paladin.a.c(-8789165172520414947L);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void requestLayout() {
        // Intentionally ignores layout requests.
    }

    public OverflowScrollView(Context context, BackgroundHost backgroundHost) {
        super(context, backgroundHost);
        Object[] objArr = {context, backgroundHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12270732)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12270732);
        } else {
            this.clipBounds = new Rect();
            // clipBounds and overflowHelper are set only on this unpatched path, and dispatchDraw
            // depends on both being present.
            this.overflowHelper = backgroundHost;
        }
    }

    /** Scrolls the content to scrollTop px from its top (kept within the content). */
    public void setScrollTop(double scrollTop) {
        // scrollTop is rounded to the nearest pixel before use, so 12.4 gives 12 and 12.5 gives
        // 13, while the horizontal offset keeps its current value.
        reapplyScroll(getScrollX(), (int) Math.round(scrollTop));
    }

    @Override // android.view.ViewGroup
    public void dispatchDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10080440)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10080440);
            return;
        }
        // The one Rect field is refilled on each draw rather than allocated anew; the clip is
        // applied before super.dispatchDraw so content scrolled outside the border rectangle is
        // not painted.
        this.overflowHelper.getBorderRect(this.clipBounds, this);
        canvas.clipRect(this.clipBounds);
        super.dispatchDraw(canvas);
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12542943)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12542943);
            return;
        }
        MeasureSpecChecker.check(i, i2);
        // The measured size comes only from the specs: an EXACTLY spec of 360 by 640 gives 360 by
        // 640, whatever height the content has.
        setMeasuredDimension(View.MeasureSpec.getSize(i), View.MeasureSpec.getSize(i2));
    }

    @Override // android.view.ViewGroup
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5233588)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5233588);
            return;
        }
        // Child positions are not touched here; passing the current scrollX and scrollY back to
        // reapplyScroll restores the offset after every layout pass.
        reapplyScroll(getScrollX(), getScrollY());
    }
}
