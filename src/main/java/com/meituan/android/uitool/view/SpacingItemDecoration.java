package com.meituan.android.uitool.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps for a linear list: startEdge before the first item, endEdge after the last, and spacing
 * between items, along the list's orientation (all in pixels).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int startEdge;
    private final int endEdge;
    private final int spacing;

    public SpacingItemDecoration(int startEdge, int endEdge, int spacing) {
        this.startEdge = startEdge;
        this.endEdge = endEdge;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int before = position == 0 ? startEdge : spacing;
        int after = position == count - 1 ? endEdge : 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean vertical = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
        if (vertical) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }
}
