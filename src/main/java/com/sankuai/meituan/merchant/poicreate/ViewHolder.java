/*
 * Holds the five views of one list row, so PoiAdapter.getView can refill a recycled row without
 * looking its views up again. The constructor binds them at once through ButterKnife.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;

class ViewHolder {
    @InjectView(R.id.poi_name)
    TextView mPoiName;
    @InjectView(R.id.poi_position)
    TextView mPoiPosition;
    @InjectView(R.id.poi_category)
    TextView mPoiCategory;
    @InjectView(R.id.poi_apply)
    Button mPoiApply;
    @InjectView(R.id.poi_distance)
    TextView mPoiDistance;

    ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
