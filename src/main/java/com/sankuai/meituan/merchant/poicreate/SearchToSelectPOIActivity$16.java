/*
 * Watches the search text and retargets the cancel button. Empty text hides the delete icon,
 * labels the button "取消" (cancel) and makes it drop focus. Any text shows the icon, labels the
 * button "搜索" (search) and makes it start a search.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchToSelectPOIActivity$16 implements TextWatcher{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$16(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A new listener replaces the old one on every text change, so the button's action always
        // matches the latest text.
        if (s == null || s.length() == 0) {
            activity.mSearchDelete.setVisibility(View.GONE);
            activity.mSearchCancelView.setText("取消");
            activity.mSearchCancel.setOnClickListener(new SearchToSelectPOIActivity$16$1(this));
        } else {
            activity.mSearchDelete.setVisibility(View.VISIBLE);
            activity.mSearchCancelView.setText("搜索");
            activity.mSearchCancel.setOnClickListener(new SearchToSelectPOIActivity$16$2(this));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
