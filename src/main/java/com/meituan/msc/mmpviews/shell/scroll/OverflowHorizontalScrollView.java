/*
 * A horizontal scroll view whose size, layout and clipping are driven from outside rather than by
 * its content. It takes exactly the sizes handed to it during measurement, ignores requestLayout
 * calls, and on layout only reapplies its current scroll offset. Before children are drawn, the
 * canvas is clipped to a rectangle that the BackgroundHost passed to the constructor computes for
 * this view. When PatchProxy supports a call, that call is dispatched there and the local body is
 * skipped.
 */
package com.meituan.msc.mmpviews.shell.scroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.meituan.msc.mmpviews.scroll.MPHorizontalScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BackgroundHost;
import unnamed.MeasureSpecChecker;

public class OverflowHorizontalScrollView extends MPHorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Rect clipBounds;
    public BackgroundHost overflowHelper;

    static {
        com.meituan.android.paladin.a.c(5137350640446036486L);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void requestLayout() {
        // Intentionally ignores layout requests.
    }

    public OverflowHorizontalScrollView(Context context, BackgroundHost backgroundHost) {
        super(context, backgroundHost);
        Object[] objArr = {context, backgroundHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6718625)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6718625);
        } else {
            // Both fields are assigned only on this unpatched path, and dispatchDraw relies on
            // each of them.
            this.clipBounds = new Rect();
            this.overflowHelper = backgroundHost;
        }
    }

    @Override // android.view.ViewGroup
    public void dispatchDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12175652)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12175652);
            return;
        }
        // The same Rect is refilled on every draw, so no rectangle is created per frame; clipping
        // comes before super.dispatchDraw so that children outside it are not painted.
        this.overflowHelper.getBorderRect(this.clipBounds, this);
        canvas.clipRect(this.clipBounds);
        super.dispatchDraw(canvas);
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6131109)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6131109);
            return;
        }
        MeasureSpecChecker.check(i, i2);
        // Content size plays no part: an EXACTLY spec of 400 by 120 yields 400 by 120, and an
        // AT_MOST spec of 400 also yields 400.
        setMeasuredDimension(View.MeasureSpec.getSize(i), View.MeasureSpec.getSize(i2));
    }

    @Override // android.view.ViewGroup
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7627473)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7627473);
            return;
        }
        // Children are not positioned here; the current scrollX and scrollY are fed back to
        // reapplyScroll so the offset is applied again after each layout pass.
        reapplyScroll(getScrollX(), getScrollY());
    }
}
