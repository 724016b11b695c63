/*
 * Holds the two labels of one child row, a district header label and a POI name label, filled by
 * Butter Knife from the row view.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;

class PoiChildListAdapter$ViewHolder {
    @InjectView(R.id.district_name) TextView districtName;
    @InjectView(R.id.poi_name) TextView poiName;

    public PoiChildListAdapter$ViewHolder(View v) {
        ButterKnife.inject(this,v);
    }
}
