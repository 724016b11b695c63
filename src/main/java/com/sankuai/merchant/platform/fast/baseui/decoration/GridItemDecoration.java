package com.sankuai.merchant.platform.fast.baseui.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between the cells of a grid: horizontal space between columns and vertical space between
 * rows (none at the outer edges), filled with the divider colours once they are set.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpace;
    private int verticalSpace;
    private final Paint horizontalPaint = new Paint();
    private final Paint verticalPaint = new Paint();
    private boolean drawDividers;

    /** The gap between two columns and between two rows, in pixels. */
    public GridItemDecoration setSpace(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = Math.max(0, horizontalSpace);
        this.verticalSpace = Math.max(0, verticalSpace);
        return this;
    }

    /** The colours the column gaps and the row gaps are filled with. */
    public GridItemDecoration setDividerColor(@ColorInt int horizontalColor, @ColorInt int verticalColor) {
        horizontalPaint.setColor(horizontalColor);
        verticalPaint.setColor(verticalColor);
        drawDividers = true;
        return this;
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spans = spanCount(parent);
        int column = position % spans;
        // Each cell gives up the same total width, so the columns stay equal.
        outRect.left = column * horizontalSpace / spans;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spans;
        outRect.top = position >= spans ? verticalSpace : 0;
        outRect.bottom = 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!drawDividers) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm == null) {
            return;
        }
        for (int i = 0, n = parent.getChildCount(); i < n; i++) {
            View child = parent.getChildAt(i);
            int left = lm.getDecoratedLeft(child);
            int right = lm.getDecoratedRight(child);
            int top = lm.getDecoratedTop(child);
            int bottom = lm.getDecoratedBottom(child);
            // Column gaps beside the cell, row gap above it.
            c.drawRect(left, top, child.getLeft(), bottom, horizontalPaint);
            c.drawRect(child.getRight(), top, right, bottom, horizontalPaint);
            c.drawRect(left, top, right, child.getTop(), verticalPaint);
        }
    }
}
