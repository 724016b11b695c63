/*
 * Enables the create button only when both located and cityLoaded are true, reading both flags
 * when the task posted to the activity's handler runs rather than at the call.
 */
package com.sankuai.meituan.merchant.poicreate;

class SearchButtonUpdater {
    final SearchToSelectPOIActivity activity;

    SearchButtonUpdater(SearchToSelectPOIActivity searchtoselectpoiactivity) {
        activity = searchtoselectpoiactivity;
    }

    void refreshButton() {
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.mCreateButton.setEnabled(activity.located && activity.cityLoaded);
            }
        });
    }
}
