/*
 * Caches the two text views of one city row. The constructor has ButterKnife fill the annotated
 * fields from the row view when the row is created.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;

class CategoryParentListAdapter$ViewHolder {
    @InjectView(R.id.city_name)
    TextView cityName;

    @InjectView(R.id.poi_num)
    TextView poiNum;

    public CategoryParentListAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
