/*
 * Click listener attached to the location result text; each click restarts locating through
 * startLocating.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

class SearchToSelectPOIActivity$14 implements View.OnClickListener{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$14(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startLocating();
    }
}
