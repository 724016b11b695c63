package com.sankuai.merchant.comment.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between the pictures of a grid: {@link #setSpacing} between neighbours, {@link
 * #setEdgeSpacing} around the outer edge (a negative value leaves that edge without a gap). Under a
 * layout other than a grid, each item gets the gaps on its right and below it.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    private int horizontalEdge;
    private int verticalEdge;

    public GridSpacingDecoration setSpacing(int horizontal, int vertical) {
        this.horizontalSpacing = Math.max(0, horizontal);
        this.verticalSpacing = Math.max(0, vertical);
        return this;
    }

    public GridSpacingDecoration setEdgeSpacing(int horizontal, int vertical) {
        this.horizontalEdge = Math.max(0, horizontal);
        this.verticalEdge = Math.max(0, vertical);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            outRect.set(0, 0, horizontalSpacing, verticalSpacing);
            return;
        }
        int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        int count = state.getItemCount();
        int column = position % spanCount;
        int row = position / spanCount;
        int lastRow = (count - 1) / spanCount;
        // Each column gives up the same share of the inner gaps, so all columns keep one width.
        int total = horizontalSpacing * (spanCount - 1) + horizontalEdge * 2;
        int share = total / spanCount;
        outRect.left = horizontalEdge + column * (horizontalSpacing - share);
        outRect.right = share - outRect.left;
        outRect.top = row == 0 ? verticalEdge : 0;
        outRect.bottom = row == lastRow ? verticalEdge : verticalSpacing;
    }
}
