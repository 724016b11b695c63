/*
 * Forwards each style-list selection to an AddFilterView, adding the LinearLayoutManager fixed at
 * construction so the view receives it with every selected filter.
 */
package com.sankuai.meituan.merchant.dawn.video.filter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dianping.video.util.FilterManager;
import com.sankuai.meituan.merchant.dawn.video.style.StyleAdapter;

public final class FilterItemClickListener implements StyleAdapter.OnStyleSelectListener {
    private final AddFilterView filterView;
    /**
     * Held unchanged and passed along on every selection.
     */
    private final LinearLayoutManager layoutManager;

    public FilterItemClickListener(AddFilterView filterView, LinearLayoutManager layoutManager) {
        this.filterView = filterView;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onStyleSelected(View itemView, FilterManager.FilterModel item, int selectedPosition) {
        // Passes the clicked row view, its filter model and position straight through; no state is
        // kept here.
        filterView.onFilterSelected(layoutManager, itemView, item, selectedPosition);
    }
}
