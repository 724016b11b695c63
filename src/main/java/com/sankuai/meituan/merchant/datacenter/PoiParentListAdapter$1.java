/*
 * Click handler for one city row. It stores the city's id and row position in the drop-down, fills
 * the child list with that city's POIs, and then redraws the city rows.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.View;

class PoiParentListAdapter$1 implements View.OnClickListener {
    final PoiParentListAdapter adapter;
    final int position;

    PoiParentListAdapter$1(PoiParentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.dropdown.setCityId(adapter.cities.get(position).getCityid());
        adapter.dropdown.setSelectParentPosition(position);
        adapter.dropdown.showChildren(adapter.cities.get(position));
        adapter.notifyDataSetChanged();
    }
}
