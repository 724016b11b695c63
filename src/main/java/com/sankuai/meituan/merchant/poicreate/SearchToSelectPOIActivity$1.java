/*
 * Click listener attached to the city name text; each click calls the activity's openCitySelector
 * to open the city picker.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

class SearchToSelectPOIActivity$1 implements View.OnClickListener{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$1(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCitySelector();
    }
}
