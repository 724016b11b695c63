/*
 * Cancel-button listener installed while the search text is empty. It clears the search field's
 * focus, which ends search mode through the focus listener.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

class SearchToSelectPOIActivity$16$1 implements View.OnClickListener{
    final SearchToSelectPOIActivity$16 watcher;

    SearchToSelectPOIActivity$16$1(SearchToSelectPOIActivity$16 watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onClick(View v) {
        watcher.activity.mSearchText.clearFocus();
    }
}
