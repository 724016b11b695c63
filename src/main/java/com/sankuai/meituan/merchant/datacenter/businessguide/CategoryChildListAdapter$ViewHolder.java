/*
 * Caches the two text views of one child row. The constructor has ButterKnife fill the annotated
 * fields from the row view once, when the row is created.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;

class CategoryChildListAdapter$ViewHolder {
    @InjectView(R.id.district_name)
    TextView districtName;

    @InjectView(R.id.poi_name)
    TextView poiName;

    public CategoryChildListAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
