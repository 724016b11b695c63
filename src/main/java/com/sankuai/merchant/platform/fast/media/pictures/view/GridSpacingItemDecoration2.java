/*
 * Sets each grid cell's offsets from its column so that all columns keep the same width and equal
 * gaps. With includeEdge, the outer left, right and top edges also get the full spacing; without
 * it, spacing falls only between cells. The column is the adapter position modulo spanCount, so
 * each item is taken to fill one span.
 */
package com.sankuai.merchant.platform.fast.media.pictures.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean includeEdge;
    private int spacing;
    private int spanCount;

    static {
        com.meituan.android.paladin.b.a("04895966b1babf93045248ef82194b33");
    }

    public GridSpacingItemDecoration2(int spanCount, int spacing, boolean includeEdge) {
        Object[] objArr = {Integer.valueOf(spanCount), Integer.valueOf(spacing), Byte.valueOf(includeEdge ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the hook reports support for this call, it handles it instead and the fields stay
        // unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7d5ff4e1073397b55bd14840d8136826", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7d5ff4e1073397b55bd14840d8136826");
            return;
        }
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Object[] objArr = {rect, view, recyclerView, state};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a0e3b56ed59aeee6decb73bf8fb77638", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a0e3b56ed59aeee6decb73bf8fb77638");
            return;
        }
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int column = childAdapterPosition % this.spanCount;
        if (this.includeEdge) {
            // Example: spanCount 3 and spacing 30 give left/right 30/10, 20/20 and 10/30 for
            // columns 0 to 2, so each cell loses 40 and every gap sums to 30.
            rect.left = this.spacing - ((this.spacing * column) / this.spanCount);
            rect.right = ((column + 1) * this.spacing) / this.spanCount;
            // Only the first row gets the top edge, while every row gets a bottom gap.
            if (childAdapterPosition < this.spanCount) {
                rect.top = this.spacing;
            }
            rect.bottom = this.spacing;
            return;
        }
        // Example: spanCount 3 and spacing 30 give left/right 0/20, 10/10 and 20/0, so each cell
        // loses 20 and each inner gap sums to 30.
        rect.left = (this.spacing * column) / this.spanCount;
        rect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
        if (childAdapterPosition >= this.spanCount) {
            rect.top = this.spacing;
        }
    }
}
