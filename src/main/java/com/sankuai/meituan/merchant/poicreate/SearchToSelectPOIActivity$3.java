/*
 * Pull-to-refresh handler that resets the paging offset to zero and reloads whichever list is
 * shown.
 */
package com.sankuai.meituan.merchant.poicreate;

import com.sankuai.meituan.merchant.mylib.OnRefreshListener;

class SearchToSelectPOIActivity$3 implements OnRefreshListener{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$3(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

        activity.loadedCount = 0;
        // While a load is running, or while loadState is still 0 before the first load, nothing is
        // reloaded, but loadedCount is still reset.
        if (activity.loadState == activity.stateNearby) {
            activity.startLoader(activity.nearbyPoiCallback);
        } else if (activity.loadState == activity.stateSearchResult) {
            activity.startLoader(activity.searchPoiCallback);
        }
    }
}
