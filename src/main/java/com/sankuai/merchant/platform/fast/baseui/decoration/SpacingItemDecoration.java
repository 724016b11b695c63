package com.sankuai.merchant.platform.fast.baseui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the items of a list or grid of spanCount columns: spacing between columns and
 * between rows, and edge around the outside.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final int edge;

    public SpacingItemDecoration(int spanCount, int spacing, int edge) {
        this.spanCount = Math.max(1, spanCount);
        this.spacing = spacing;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % spanCount;
        outRect.left = column == 0 ? edge : spacing / 2;
        outRect.right = column == spanCount - 1 ? edge : spacing - spacing / 2;
        outRect.top = position < spanCount ? edge : spacing;
        outRect.bottom = position / spanCount == (state.getItemCount() - 1) / spanCount ? edge : 0;
    }
}
