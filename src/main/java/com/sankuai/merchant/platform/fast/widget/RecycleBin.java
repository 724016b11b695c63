package com.sankuai.merchant.platform.fast.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the views a pager adapter has let go of, per view type, so that a later page of the same
 * type can be built on one of them instead of inflating anew. A view is handed back preferably for
 * the position it was last shown at.
 */
public class RecycleBin {

    /**
     * No more than this many views of one type are kept; pagers keep only a few pages alive.
     */
    private static final int MAX_SCRAP_PER_TYPE = 3;

    private SparseArray<View>[] scrapViews;
    private int viewTypeCount;

    public RecycleBin() {
        setViewTypeCount(1);
    }

    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        SparseArray<View>[] heaps = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            heaps[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        this.scrapViews = heaps;
    }

    public boolean shouldRecycleViewType(int viewType) {
        return viewType >= 0 && viewType < viewTypeCount;
    }

    /**
     * A kept view of this type, the one last shown at this position if there is one; null if none
     * is kept.
     */
    public View getScrapView(int position, int viewType) {
        if (!shouldRecycleViewType(viewType)) {
            return null;
        }
        SparseArray<View> heap = scrapViews[viewType];
        int size = heap.size();
        if (size == 0) {
            return null;
        }
        int index = heap.indexOfKey(position);
        if (index < 0) {
            index = size - 1;
        }
        View view = heap.valueAt(index);
        heap.removeAt(index);
        return view;
    }

    public void addScrapView(View view, int position, int viewType) {
        if (view == null || !shouldRecycleViewType(viewType)) {
            return;
        }
        scrapViews[viewType].put(position, view);
    }

    /**
     * Called when the data changes: drops kept views beyond the per-type limit so that the bin
     * doesn't grow with the data.
     */
    public void scrapActiveViews() {
        for (SparseArray<View> heap : scrapViews) {
            while (heap.size() > MAX_SCRAP_PER_TYPE) {
                heap.removeAt(0);
            }
        }
    }
}
