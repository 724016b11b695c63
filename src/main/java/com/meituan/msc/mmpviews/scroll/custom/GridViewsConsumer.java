/*
 * Adapts the static GridShadowDecoration.drawGridDecoration to the ValueConsumer interface: the
 * decoration, RecyclerView, layout manager and canvas are captured once, and each value passed to
 * accept is drawn as one grid section with them.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

import com.meituan.msc.mmpviews.scroll.custom.manager.GridViewsInfo;

import unnamed.ValueConsumer;

final class GridViewsConsumer implements ValueConsumer {
    private final GridShadowDecoration scrollView;
    private final RecyclerView recyclerView;
    private final RecyclerView.LayoutManager layoutManager;
    private final Canvas canvas;

    private GridViewsConsumer(GridShadowDecoration scrollView, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, Canvas canvas) {
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.canvas = canvas;
    }

    /**
     * Hides the private constructor; every returned consumer draws onto the canvas given here, so
     * it is only valid during that draw pass.
     */
    public static ValueConsumer create(GridShadowDecoration scrollView, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, Canvas canvas) {
        return new GridViewsConsumer(scrollView, recyclerView, layoutManager, canvas);
    }

    @Override
    public void accept(Object object) {
        // The value must be a GridViewsInfo.GridSection, or the cast throws.
        GridShadowDecoration.drawGridDecoration(scrollView, recyclerView, layoutManager, canvas, (GridViewsInfo.GridSection) object);
    }
}
