/*
 * Computes per-item offsets for a multi-column RecyclerView so that columns of equal width are
 * separated by horizontalSpacing. Outer edges get edgeLeft and edgeRight, and items spanning the
 * whole row get fullSpanLeft and fullSpanRight. The column, full-span status and first-row status
 * all come from the LayoutCallback, and setSpanCount changes the column count for later layouts.
 */
package com.meituan.msc.mmpviews.perflist.view;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    static {
        Paladin.record(-2650106617440200238L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public SpacingConfig spacing;
    public int spanCount;
    public LayoutCallback callback;

    /**
     * The values go straight into Rect offsets, so they are in pixels.
     */
    public static class SpacingConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int horizontalSpacing;
        public int verticalSpacing;
        public int fullSpanLeft;
        public int fullSpanRight;
        public int edgeLeft;
        public int edgeRight;

        /**
         * Zero and negative values both count as no spacing.
         */
        public boolean hasSpacing() {
            return horizontalSpacing > 0 || verticalSpacing > 0 || fullSpanLeft > 0 ||
                    fullSpanRight > 0 || edgeLeft > 0 || edgeRight > 0;
        }
    }

    public interface LayoutCallback {
        public int getSpanIndex(View view);
        public boolean isFullSpan(int position);
        /**
         * Takes no view or position, so the answer depends on state the callback keeps for the
         * item being decorated.
         */
        public boolean isFirstRow();
    }

    public SpacingItemDecoration(SpacingConfig spacing, int spanCount, LayoutCallback callback) {
        Object[] objects = {spacing, spanCount, callback};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, quickRedirect, 7418890)) {
            PatchProxy.accessDispatch(objects, this, quickRedirect,
                    7418890);
            return;
        }
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.callback = callback;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Object[] objects = {outRect, view, parent, state};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, quickRedirect, 1345929)) {
            PatchProxy.accessDispatch(objects, this, quickRedirect,
                    1345929);
            return;
        }

        // Without a callback or config, outRect is left exactly as passed in.
        if (callback == null || spacing == null) {
            return;
        }

        // spacing between the columns does not fit into the list: leave the offsets untouched
        if (spacing.horizontalSpacing * (spanCount - 1) > parent.getWidth()) {
            return;
        }

        int totalSpans = spanCount;
        int spanIndex = callback.getSpanIndex(view);
        int position = parent.getChildAdapterPosition(view);

        boolean isFullSpan = callback.isFullSpan(position);
        // Example: width 1000, edgeLeft and edgeRight 20, 3 spans and horizontalSpacing 30 give
        // widthWithoutPadding 960, itemWidth 300 and cellWidth 320. Column 0 gets right 20, column
        // 1 gets left 10 and right 10, and column 2 gets left 20, so each gap between items adds
        // up to 30.
        int parentWidth = parent.getWidth();
        int widthWithoutPadding = parentWidth - spacing.edgeLeft - spacing.edgeRight;
        // The number of gaps between columns, which is also the span index of the last column.
        int spaceWidth = totalSpans - 1;
        float availableWidth = widthWithoutPadding - spaceWidth * spacing.horizontalSpacing;
        // Truncated to an int, so fractional pixels fall into the cell-minus-item remainder.
        int itemWidth = (int) (availableWidth / totalSpans);
        float cellWidth = widthWithoutPadding / (float)totalSpans;

        if (isFullSpan) {
            // 占全行的列位置span
            outRect.left = spacing.fullSpanLeft;
            outRect.right = spacing.fullSpanRight;
        } else if (spanIndex % totalSpans == 0) {
            // 每行的第一列span
            outRect.left = spacing.edgeLeft;
            // With one span every item takes this branch; cellWidth equals itemWidth there, so
            // right is 0 and edgeRight is not applied.
            outRect.right = (int) (cellWidth - itemWidth);
        } else if (spanIndex % totalSpans == spaceWidth) {
            // 每行的最后一列span
            outRect.left = (int) (cellWidth - itemWidth);
            outRect.right = spacing.edgeRight;
        } else {
            // 中间列位置span
            outRect.left = (int) ((itemWidth + spacing.horizontalSpacing - cellWidth) * spanIndex);
            outRect.right = (int) (cellWidth - itemWidth - outRect.left);
        }

        if (callback.isFirstRow()) {
            // 首行顶部不处理垂直间隔
            outRect.top = 0;
            // 底部添加额外的垂直间隔
            outRect.bottom = spacing.verticalSpacing;
        } else {
            // 中间行顶部添加额外的垂直间隔
            outRect.top = spacing.verticalSpacing / 2;
            // 底部添加额外的垂直间隔
            outRect.bottom = spacing.verticalSpacing / 2;
        }
    }

    public void setSpanCount(int spanCount) {
        // Only stored; the new count takes effect at the next getItemOffsets call.
        this.spanCount = spanCount;
    }
}
