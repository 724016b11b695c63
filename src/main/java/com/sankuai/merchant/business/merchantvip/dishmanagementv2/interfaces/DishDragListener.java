package com.sankuai.merchant.business.merchantvip.dishmanagementv2.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * Told by the dish list when the user starts dragging a row, so the screen can hand the row to its
 * ItemTouchHelper (or refuse, e.g. for rows that may not move).
 */
public interface DishDragListener {
    void onDragStart(RecyclerView.ViewHolder viewHolder);
}
