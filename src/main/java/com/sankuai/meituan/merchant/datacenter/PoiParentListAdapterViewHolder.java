/*
 * Holds the city name and POI count text views of one city row. ButterKnife fills both fields when
 * the holder is built over a row view.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;

class PoiParentListAdapterViewHolder {

    @InjectView(R.id.city_name)
    TextView cityName;

    @InjectView(R.id.poi_num)
    TextView poiNum;

    public PoiParentListAdapterViewHolder(View v) {
        ButterKnife.inject(this, v);
    }

}
