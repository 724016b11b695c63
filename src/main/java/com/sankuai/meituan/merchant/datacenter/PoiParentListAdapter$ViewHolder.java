/*
 * Holds the cityName and poiNum text views of one city row, filled by Butter Knife injection from
 * the row view passed to the constructor.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;

class PoiParentListAdapter$ViewHolder {
    @InjectView(R.id.city_name) TextView cityName;
    @InjectView(R.id.poi_num)  TextView poiNum;
    public PoiParentListAdapter$ViewHolder(View v){
        ButterKnife.inject(this,v);
    }
}
