/*
 * Switches the business guide screen between its hot and pre-hot tabs.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.view.View;

import com.sankuai.meituan.merchant.R;

class TabClickListener implements View.OnClickListener {
    final BusinessGuideActivity activity;

    TabClickListener(BusinessGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both tabs are cleared and the load view hidden first, so exactly one tab ends up
        // selected for the two known ids; any other id leaves neither selected.
        activity.tabHot.setSelected(false);
        activity.tabPreHot.setSelected(false);
        activity.mLoad.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.tab_hot:
                activity.tabHot.setSelected(true);
                activity.refreshHotDeals();
                break;
            case R.id.tab_pre_hot:
                activity.tabPreHot.setSelected(true);
                activity.loadPreHot();
                break;
        }
    }
}
