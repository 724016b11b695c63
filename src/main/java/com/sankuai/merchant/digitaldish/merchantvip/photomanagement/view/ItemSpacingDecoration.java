/*
 * Adds an equal inset on all four sides of every RecyclerView item.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets its own inset, so spacing 8 leaves 16 between neighbouring items but only
        // 8 at the list's outer edges.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
