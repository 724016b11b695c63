/*
 * Caches the icon, name, price, original price, rank and own-deal marker views of one rising-deal
 * row. The constructor has ButterKnife fill all six annotated fields from the row view.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;

class RiseDealAdapter$ViewHolder {
    @InjectView(R.id.category_icon)
    ImageView categoryIcon;

    @InjectView(R.id.category_name)
    TextView name;

    @InjectView(R.id.price)
    TextView price;

    @InjectView(R.id.origin_price)
    TextView originPrice;

    @InjectView(R.id.rank)
    TextView rank;

    @InjectView(R.id.poi_me)
    View poiMe;

    public RiseDealAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
