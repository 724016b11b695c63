/*
 * Focus listener on the search field. Gaining focus switches the screen into search mode, and
 * losing focus switches it back.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

class SearchToSelectPOIActivity$15 implements View.OnFocusChangeListener{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$15(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.setSearchMode(hasFocus);
    }
}
