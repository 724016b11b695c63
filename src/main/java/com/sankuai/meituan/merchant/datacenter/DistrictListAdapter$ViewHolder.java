/*
 * Holds the name text view of one district row; the constructor fills it by Butter Knife injection
 * from the row view passed in.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;

class DistrictListAdapter$ViewHolder {
    @InjectView(R.id.name) TextView name;
    public DistrictListAdapter$ViewHolder(View v){
        ButterKnife.inject(this,v);
    }
}
