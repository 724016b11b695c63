/*
 * Applies a tapped category row to its drop-down. It copies the category's class, category and
 * type ids and its name into the drop-down, then closes the drop-down and makes the competitor
 * screen reload nearby POIs with the new filter.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.View;

import com.sankuai.meituan.merchant.model.DistrictAndCategory;

class CategoryClickListener implements View.OnClickListener {

    final CategoryListAdapter adapter;
    /**
     * Row index fixed when the listener is created and checked against the adapter's list only at
     * click time.
     */
    private int position;

    public CategoryClickListener(CategoryListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored when the list is null or the index is out of range. For example,
        // position 5 with 5 categories fails because the last index is 4.
        if (position < 0 || adapter.categories == null || position > adapter.categories.size() - 1) {
            return;
        }
        // The selected position is stored first so the drop-down can mark this row when it next
        // shows.
        adapter.dropDown.setCategorySelectPos(position);
        DistrictAndCategory.Category item = adapter.categories.get(position);
        adapter.dropDown.setClassId(item.getClassid());
        adapter.dropDown.setCategoryId(item.getCategoryid());
        adapter.dropDown.setTypeId(item.getTypeid());
        adapter.dropDown.setText(item.getName());
        adapter.dropDown.setCategoryName(item.getName());
        // All ids and the name are set before the drop-down closes and the near-POI reload, which run last.
        adapter.dropDown.dismiss();
        ((CompetitorActivity) adapter.context).reloadNearPois();
    }
}
