/*
 * Click listener attached to the locate icon; each click restarts locating through the activity's
 * startLocating.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

class SearchToSelectPOIActivity$12 implements View.OnClickListener{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$12(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startLocating();
    }
}
