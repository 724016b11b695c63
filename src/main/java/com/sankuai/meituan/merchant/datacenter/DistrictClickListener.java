/*
 * Applies a tapped district row to its drop-down. It stores the row position, the district's city
 * and business-area ids and its name, shows the name as the drop-down's text, then closes the
 * drop-down and reloads nearby POIs.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.View;

import com.sankuai.meituan.merchant.model.DistrictAndCategory;

class DistrictClickListener implements View.OnClickListener {

    final DistrictListAdapter adapter;
    /**
     * Row index captured at creation and validated against the adapter's list when clicked.
     */
    private int position;

    public DistrictClickListener(DistrictListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null list or an index outside 0 to size minus 1 makes the click do nothing.
        if (position < 0 || adapter.districts == null || position > adapter.districts.size() - 1) {
            return;
        }
        adapter.dropDown.setDistrictSelectPos(position);
        DistrictAndCategory.District item = adapter.districts.get(position);
        adapter.dropDown.setCityId(item.getCityid());
        adapter.dropDown.setBareaId(item.getBareaid());
        adapter.dropDown.setText(item.getName());
        adapter.dropDown.setDistrictName(item.getName());
        // The near-POI reload runs only after the district drop-down closes.
        adapter.dropDown.dismiss();
        ((CompetitorActivity) adapter.context).reloadNearPois();
    }
}
