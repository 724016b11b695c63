/*
 * Cancel-button listener installed while the search text is not empty; it runs the activity's
 * search with the current text.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

class SearchToSelectPOIActivity$16$2 implements View.OnClickListener{
    final SearchToSelectPOIActivity$16 watcher;

    SearchToSelectPOIActivity$16$2(SearchToSelectPOIActivity$16 watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onClick(View v) {
        watcher.activity.startSearch();
    }
}
