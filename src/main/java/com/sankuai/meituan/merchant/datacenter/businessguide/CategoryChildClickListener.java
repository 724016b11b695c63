/*
 * Applies a tapped category from the dropdown's child list and refreshes the hot deals for it.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.view.View;

import com.sankuai.meituan.merchant.model.CityCategory;

class CategoryChildClickListener implements View.OnClickListener {

    final CategoryChildListAdapter adapter;
    private int position;

    public CategoryChildClickListener(CategoryChildListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View v) {
        // The position is fixed when the listener is built, so it is checked against the current
        // list; a null list or an out-of-range index is ignored.
        if (position >= 0 && adapter.categories != null && position <= (adapter.categories.size() - 1)) {
            CityCategory.Category category = adapter.categories.get(position);
            if (category.isType()) {
                adapter.dropdown.setCategoryId(category.getCategoryId());
                adapter.dropdown.setTitle(category.getCategoryName());
                adapter.dropdown.dismiss();

                ((BusinessGuideActivity) adapter.context).refreshHotDeals();
            }
        }
    }
}
