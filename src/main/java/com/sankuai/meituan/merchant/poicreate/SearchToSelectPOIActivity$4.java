/*
 * Load-more handler that restarts the loader for the shown list. It keeps loadedCount, so the new
 * loader asks for the next page from the current offset.
 */
package com.sankuai.meituan.merchant.poicreate;

import com.sankuai.meituan.merchant.mylib.ActionCallback;

class SearchToSelectPOIActivity$4 implements ActionCallback{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$4(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {

        // Does nothing while a load is running or before any list has loaded.
        if (activity.loadState == activity.stateNearby) {
            activity.startLoader(activity.nearbyPoiCallback);
        } else if (activity.loadState == activity.stateSearchResult) {
            activity.startLoader(activity.searchPoiCallback);
        }
    }
}
