package com.meituan.msc.mmpviews.perflist.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import unnamed.PerfListData;

/**
 * The performance list (RList) of an MSC page: a RecyclerView whose items are rendered from the page's nodes.
 * Each item view carries its holder under R.id.native_item_tag, through which the item's data is reached.
 */
public class PerfListView extends RecyclerView {

    /** The holder of one item view of the list: the data bound to it. */
    public static class u {
        public PerfListData.ItemData e;
    }

    public PerfListView(Context context) {
        super(context);
    }

    /** The scroll orientation of the list's layout (LinearLayoutManager.VERTICAL = 1 or HORIZONTAL = 0). */
    public int getOrientation() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation();
        }
        return LinearLayoutManager.VERTICAL;
    }
}
