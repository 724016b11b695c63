/*
 * Click listener attached to the select-city icon; like the one on the city name, it calls
 * openCitySelector.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

class SearchToSelectPOIActivity$11 implements View.OnClickListener{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$11(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCitySelector();
    }
}
