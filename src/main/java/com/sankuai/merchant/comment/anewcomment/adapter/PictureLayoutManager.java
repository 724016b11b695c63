/*
 * Lays out a RecyclerView's picture items in a fixed grid chosen by item count: a single item at
 * its own size, exactly four items in two rows of two, and any other count in rows of three.
 * onLayoutChildren scraps all attached views and then calls one of three layout helpers. Each
 * helper measures its children against the full parent, places them at a running x/y offset and
 * records the arrangement in layoutMode. Rows are stacked using the height of the item that closes
 * each row.
 */
package com.sankuai.merchant.comment.anewcomment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 图片adpaterLayoutManager，实现图片混排
 */
public class PictureLayoutManager extends RecyclerView.LayoutManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds 1, 2 or 3 for the arrangement used by the last layout pass. It starts at 1.
     */
    public int layoutMode;

    public int getLayoutMode() {
        return layoutMode;
    }

    public PictureLayoutManager() {
        super();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86447ba61a9a4d24d2e162dd19ffe360", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86447ba61a9a4d24d2e162dd19ffe360", new Class[0], Void.TYPE);
            return;
        }
        layoutMode = 1;
        // Lets the RecyclerView take its own size from the bounds of the children laid out here.
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c04c19cf0390f1e187f033befffbf66e", 4611686018427387904L, new Class[0], RecyclerView.LayoutParams.class)) {
            return (RecyclerView.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c04c19cf0390f1e187f033befffbf66e", new Class[0], RecyclerView.LayoutParams.class);
        }
        // Children without params of their own get wrap_content in both directions, so each
        // picture is measured at its own size.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{recycler, state}, this, changeQuickRedirect, false, "cd3422a2f24e699a8cb48bccfde6a4c6", 4611686018427387904L, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recycler, state}, this, changeQuickRedirect, false, "cd3422a2f24e699a8cb48bccfde6a4c6", new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE);
            return;
        }
        // Each pass first scraps all attached views, so every child is fetched and added again
        // exactly once below.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        // one item alone, four items two per row, otherwise three per row
        if (count == 1) {
            layoutOneColumn(recycler);
        } else if (count == 4) {
            layoutTwoColumns(recycler);
        } else {
            // Zero items also land here. The loop then adds nothing, but layoutMode still becomes
            // 3.
            layoutThreeColumns(recycler);
        }
    }

    private void layoutOneColumn(RecyclerView.Recycler recycler) {
        if (PatchProxy.isSupport(new Object[]{recycler}, this, changeQuickRedirect, false, "3e5f9ac1a21fdd724b69f72ccc8c608d", 4611686018427387904L, new Class[]{RecyclerView.Recycler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recycler}, this, changeQuickRedirect, false, "3e5f9ac1a21fdd724b69f72ccc8c608d", new Class[]{RecyclerView.Recycler.class}, Void.TYPE);
            return;
        }
        layoutMode = 1;
        // Only position 0 is used. It is placed at the top-left corner at its measured size.
        View view = recycler.getViewForPosition(0);
        addView(view);
        // Zero used width and height means the child is measured against the whole parent; the
        // loops below measure the same way.
        measureChildWithMargins(view, 0, 0);
        layoutDecorated(view, 0, 0, getDecoratedMeasuredWidth(view), getDecoratedMeasuredHeight(view));
    }

    private void layoutTwoColumns(RecyclerView.Recycler recycler) {
        if (PatchProxy.isSupport(new Object[]{recycler}, this, changeQuickRedirect, false, "c3cd8d7346af09aa293e965a2a3497f2", 4611686018427387904L, new Class[]{RecyclerView.Recycler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recycler}, this, changeQuickRedirect, false, "c3cd8d7346af09aa293e965a2a3497f2", new Class[]{RecyclerView.Recycler.class}, Void.TYPE);
            return;
        }
        layoutMode = 2;
        int count = getItemCount();
        int offsetX = 0;
        int offsetY = 0;

        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            // The row breaks only after index 1. With 100x100 items, 0 goes at (0,0) and 1 at
            // (100,0); y then becomes 100, so 2 goes at (0,100) and 3 at (100,100).
            if (i == 1) {
                layoutDecorated(view, offsetX, offsetY, offsetX + width, offsetY + height);
                offsetX = 0;
                // The second row starts below the height of item 1 alone.
                offsetY += height;
            } else {
                layoutDecorated(view, offsetX, offsetY, offsetX + width, offsetY + height);
                offsetX += width;
            }
            addView(view);
        }
    }

    private void layoutThreeColumns(RecyclerView.Recycler recycler) {
        if (PatchProxy.isSupport(new Object[]{recycler}, this, changeQuickRedirect, false, "6d68e08da07fa739de053fd2c1cc611f", 4611686018427387904L, new Class[]{RecyclerView.Recycler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recycler}, this, changeQuickRedirect, false, "6d68e08da07fa739de053fd2c1cc611f", new Class[]{RecyclerView.Recycler.class}, Void.TYPE);
            return;
        }
        layoutMode = 3;
        int count = getItemCount();
        int offsetX = 0;
        int offsetY = 0;

        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            // A row closes after indices 2, 5, 8 and so on. With five 80x80 items, 0, 1 and 2 go
            // at x 0, 80 and 160 on y 0, then 3 and 4 go at x 0 and 80 on y 80.
            if ((i + 1) % 3 == 0) {
                layoutDecorated(view, offsetX, offsetY, offsetX + width, offsetY + height);
                offsetX = 0;
                // Each new row starts below the height of the item that closed the previous row.
                offsetY += height;
            } else {
                layoutDecorated(view, offsetX, offsetY, offsetX + width, offsetY + height);
                offsetX += width;
            }
            addView(view);
        }
    }
}
