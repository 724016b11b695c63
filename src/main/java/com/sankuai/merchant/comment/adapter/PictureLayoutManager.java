/*
 * Positions picture thumbnails inside a RecyclerView and picks the arrangement from the item count
 * on each layout pass. onLayoutChildren scraps the current children. One of three helpers then
 * fetches each view from the Recycler, measures it and places it at running x and y offsets. It
 * also records the column count in columnCount, which getLayoutType returns. Each row starts at x
 * 0, and the next row's y advances by the height of that row's last child only.
 */
package com.sankuai.merchant.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.view.ViewGroup;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Lays out pictures: a single one alone, four as a 2x2 grid, any other count in rows of three.
 */
public class PictureLayoutManager extends RecyclerView.LayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Number of columns used by the last layout pass.
    public int columnCount;

    static {
        b.a("16a0482af10a03e431d912c891c0ce5e");
    }

    /**
     * Starts at one column before any layout, and auto-measure lets RecyclerView size itself from
     * where the children are placed.
     */
    public PictureLayoutManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0c8b97e7db8f83c905a86b6adb5cd418", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0c8b97e7db8f83c905a86b6adb5cd418");
            return;
        }
        this.columnCount = 1;
        setAutoMeasureEnabled(true);
    }

    /**
     * Returns the column count from the most recent pass: 1, 2 or 3, or 1 before the first layout.
     */
    public int getLayoutType() {
        return this.columnCount;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a06bbc85ba57b6c0fcace2f71a5e21cf", 4611686018427387904L)) {
            return (RecyclerView.LayoutParams) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a06bbc85ba57b6c0fcace2f71a5e21cf");
        }
        // Children take their own measured width and height.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler lVar, RecyclerView.State qVar) {
        Object[] objArr = {lVar, qVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "125ea2345a90dc1592c76739034bbf87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "125ea2345a90dc1592c76739034bbf87");
            return;
        }
        // Scrapping the attached views first lets the passes below reuse them from the Recycler
        // instead of adding duplicates on every relayout.
        detachAndScrapAttachedViews(lVar);
        // Zero items fall through to layoutGrid, whose loop then adds nothing but still sets three
        // columns; two or three items also use rows of three.
        int count = getItemCount();
        if (count == 1) {
            layoutOne(lVar);
        } else if (count == 4) {
            layoutFour(lVar);
        } else {
            layoutGrid(lVar);
        }
    }

    /**
     * Places position 0 at the top-left corner at its measured size; used only when the count is
     * exactly one.
     */
    private void layoutOne(RecyclerView.Recycler lVar) {
        Object[] objArr = {lVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7dd811afb71e5b4280dbb54a4555a8a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7dd811afb71e5b4280dbb54a4555a8a8");
            return;
        }
        this.columnCount = 1;
        View c = lVar.getViewForPosition(0);
        addView(c);
        measureChildWithMargins(c, 0, 0);
        layoutDecorated(c, 0, 0, getDecoratedMeasuredWidth(c), getDecoratedMeasuredHeight(c));
    }

    private void layoutFour(RecyclerView.Recycler lVar) {
        Object[] objArr = {lVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "191ab3e4b275025aa70900bee23dee76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "191ab3e4b275025aa70900bee23dee76");
            return;
        }
        this.columnCount = 2;
        int count = getItemCount();
        // topOffset holds the x of the next child and i the y of the current row.
        int topOffset = 0;
        int i = 0;
        for (int i2 = 0; i2 < count; i2++) {
            View viewForPosition = lVar.getViewForPosition(i2);
            measureChildWithMargins(viewForPosition, 0, 0);
            int decoratedMeasuredWidth = getDecoratedMeasuredWidth(viewForPosition);
            int decoratedMeasuredHeight = getDecoratedMeasuredHeight(viewForPosition);
            // Position 1 closes the first row. Example with 100x80 pictures: 0 at (0,0), 1 at
            // (100,0), then y becomes 80 and x 0, so 2 lands at (0,80) and 3 at (100,80).
            if (i2 == 1) {
                layoutDecorated(viewForPosition, topOffset, i, topOffset + decoratedMeasuredWidth, i + decoratedMeasuredHeight);
                i += decoratedMeasuredHeight;
                topOffset = 0;
            } else {
                layoutDecorated(viewForPosition, topOffset, i, topOffset + decoratedMeasuredWidth, i + decoratedMeasuredHeight);
                topOffset += decoratedMeasuredWidth;
            }
            addView(viewForPosition);
        }
    }

    private void layoutGrid(RecyclerView.Recycler lVar) {
        Object[] objArr = {lVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "01cb755a1a17b6e7f678055c847959dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "01cb755a1a17b6e7f678055c847959dc");
            return;
        }
        this.columnCount = 3;
        int count = getItemCount();
        // As in layoutFour, topOffset is the x position and i the row's y.
        int topOffset = 0;
        int i = 0;
        for (int i2 = 0; i2 < count; i2++) {
            View viewForPosition = lVar.getViewForPosition(i2);
            measureChildWithMargins(viewForPosition, 0, 0);
            int decoratedMeasuredWidth = getDecoratedMeasuredWidth(viewForPosition);
            int decoratedMeasuredHeight = getDecoratedMeasuredHeight(viewForPosition);
            // Positions 2, 5, 8 and so on end a row. Example with five 60x60 pictures: 0, 1, 2 at
            // x 0, 60, 120 and y 0, then y moves to 60, so 3 and 4 sit at x 0 and 60 on the second
            // row.
            if ((i2 + 1) % 3 == 0) {
                layoutDecorated(viewForPosition, topOffset, i, topOffset + decoratedMeasuredWidth, i + decoratedMeasuredHeight);
                i += decoratedMeasuredHeight;
                topOffset = 0;
            } else {
                layoutDecorated(viewForPosition, topOffset, i, topOffset + decoratedMeasuredWidth, i + decoratedMeasuredHeight);
                topOffset += decoratedMeasuredWidth;
            }
            addView(viewForPosition);
        }
    }
}
