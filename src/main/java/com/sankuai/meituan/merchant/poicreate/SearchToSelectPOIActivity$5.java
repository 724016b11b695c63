/*
 * Reload handler for the failure view. Like pull-to-refresh, it starts again from offset zero and
 * reloads the nearby or search list, depending on loadState. In any other state it only clears the
 * offset.
 */
package com.sankuai.meituan.merchant.poicreate;

import com.sankuai.meituan.merchant.mylib.ReloadListener;

class SearchToSelectPOIActivity$5 implements ReloadListener{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$5(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reload() {

        activity.loadedCount = 0;
        if (activity.loadState == activity.stateNearby) {
            activity.startLoader(activity.nearbyPoiCallback);
        } else if (activity.loadState == activity.stateSearchResult) {
            activity.startLoader(activity.searchPoiCallback);
        }
    }
}
