/*
 * Applies a tapped POI row to the POI drop-down and then resets the competitor screen.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.View;

class PoiChildClickListener implements View.OnClickListener {
    final PoiChildListAdapter adapter;
    private int position;

    public PoiChildClickListener(PoiChildListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Positions outside the current list, or a null list, are ignored.
        if (position < 0 || adapter.items == null || position > adapter.items.size() - 1) {
            return;
        }

        PoiChildItem item = adapter.items.get(position);
        // Rows without a POI name do nothing when tapped.
        if (item.poiName != null) {
            adapter.dropDown.setPoiName(item.poiName);
            adapter.dropDown.setText(item.poiName);
            adapter.dropDown.setPoiId(item.poiId);
            // Name, label and id are all set before the refresh. The screen reset comes after it,
            // so the drop-down already holds the new id when the reset runs.
            adapter.dropDown.refresh();
            ((CompetitorActivity) adapter.context).reset();
        }
    }
}
