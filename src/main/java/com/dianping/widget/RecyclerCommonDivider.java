/*
 * Draws a horizontal divider drawable below each child of a RecyclerView. getItemOffsets reserves
 * a gap under every item equal to the drawable's intrinsic height. onDrawOver then paints the
 * drawable into that gap through drawLine, after the children themselves are drawn. Both steps
 * read the same divider field, so the reserved space and the painted line stay the same height.
 */
package com.dianping.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecyclerCommonDivider extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by getItemOffsets and drawLine, which both dereference it, so it must be set before
     * the list lays out.
     */
    public Drawable divider;

    static {
        a.c(4559726219592418773L);
    }

    public RecyclerCommonDivider(Drawable drawable) {
        Object[] objArr = {drawable};
        ChangeQuickRedirect changeQuickRedirect = RecyclerCommonDivider.changeQuickRedirect;
        // When PatchProxy reports a patch for this method, it handles the call and the assignment
        // below is skipped. Each method in this class follows the same pattern.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6682802)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6682802);
        } else {
            this.divider = drawable;
        }
    }

    private void drawLine(Canvas canvas, RecyclerView recyclerView) {
        Object[] objArr = {canvas, recyclerView};
        ChangeQuickRedirect changeQuickRedirect = RecyclerCommonDivider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14410068)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14410068);
            return;
        }
        // The line spans the list's content width, from the left padding to the width minus the
        // right padding.
        int paddingLeft = recyclerView.getPaddingLeft();
        int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            // For example, a child with bottom 100 and bottomMargin 8 and a divider 2 pixels high
            // gets bounds from top 108 to bottom 110, just below its margin.
            int bottom = childAt.getBottom() + layoutParams.bottomMargin;
            int intrinsicHeight = this.divider.getIntrinsicHeight() + bottom;
            // One drawable is reused for every child, so its bounds must be reset before each
            // draw.
            this.divider.setBounds(paddingLeft, bottom, width, intrinsicHeight);
            this.divider.draw(canvas);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Object[] objArr = {rect, view, recyclerView, state};
        ChangeQuickRedirect changeQuickRedirect = RecyclerCommonDivider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10889006)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10889006);
            return;
        }
        super.getItemOffsets(rect, view, recyclerView, state);
        // Only the bottom gets space, and this set overwrites whatever the super call put in the
        // rect.
        rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
    }

    @Override // android.support.v7.widget.RecyclerView.ItemDecoration
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Object[] objArr = {canvas, recyclerView, state};
        ChangeQuickRedirect changeQuickRedirect = RecyclerCommonDivider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14609832)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14609832);
            return;
        }
        super.onDrawOver(canvas, recyclerView, state);
        drawLine(canvas, recyclerView);
    }
}
