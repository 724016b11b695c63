package com.sankuai.merchant.business.merchantvip.photomanagement.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a photo grid: spacing pixels between columns and between rows,
 * none on the outer edges. Without a span count the grid's GridLayoutManager gives it.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;

    public GridSpacingItemDecoration(int spacing) {
        this(spacing, 0);
    }

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int span = spanCount;
        if (span <= 0 && parent.getLayoutManager() instanceof GridLayoutManager) {
            span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        if (span <= 0) {
            span = 1;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % span;
        // Column 0 of 3 with 30px gets 0/20, column 1 10/10, column 2 20/0: every inner gap is 30.
        outRect.left = spacing * column / span;
        outRect.right = spacing - spacing * (column + 1) / span;
        if (position >= span) {
            outRect.top = spacing;
        }
    }
}
